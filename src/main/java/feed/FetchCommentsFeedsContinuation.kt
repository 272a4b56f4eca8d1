/*
 * Fetches one page of a video's comments through the repository's interaction service and maps
 * each comment to a Video.
 */
package feed

import com.cyderen.base.data.models.Video

class FetchCommentsFeedsContinuation(
    private val repository: FeedRepositoryImpl,
    private val videoId: String,
    private val page: Int
) {
    suspend operator fun invoke(): List<Video> {
        return try {
            val response = repository.interactionService.getVideoComments(videoId, page)
            // A null comments list throws the repository's null-list exception, which the catch
            // below turns into an empty list, the same as a failed response.
            if (response.success == true && response.data != null) {
                (response.data?.comments?.map { it.toVideo() }
                    ?: throw repository.createNullListException())
            } else
                emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
