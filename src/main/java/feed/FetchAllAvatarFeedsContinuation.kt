/*
 * Requests the next "foryou" feed page through the repository's feed service and converts the
 * response data to videos. Any failure becomes an empty list.
 */
package feed

import com.cyderen.base.data.models.VideoFeedRequest
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.toVideos

class FetchAllAvatarFeedsContinuation(private val repository: FeedRepositoryImpl) {
    suspend operator fun invoke(): List<Video> {
        return try {
            val response =
                repository.feedService.getNextFeed(VideoFeedRequest("foryou", emptyList(), ""))
            // success is nullable, so a null flag counts as failure, the same as false.
            if (response.success == true) {
                toVideos(response.data)
            } else
                emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
