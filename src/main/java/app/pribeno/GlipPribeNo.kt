/*
 * Loads one page of a user's gallery videos from the remote service, stores them through the
 * repository and returns them as a Result; invoking the object runs the request, with pageSize and
 * cursor selecting the page.
 */
package app.pribeno

import app.api.Result
import app.logging.AppLogger
import com.cyderen.base.data.models.Glip

class GlipPribeNo(
    private val repository: GalleryRepositoryImpl,
    private val groupId: String,
    private val pageSize: Int,
    private val cursor: String,
) {

    suspend operator fun invoke(): Result<ArrayList<Glip>> {
        try {
            val response =
                repository.glipService.getUserGallery(groupId, 2000, pageSize, cursor)
            // A success flag that is false or null gives an error without reading data.
            if (response.success == true) {
                try {
                    val videoResponse = response.data
                    return if (videoResponse?.getVideos() != null) {
                        val videos = videoResponse.toGlips(videoResponse)
                        //inserting glips into the DB
                        repository.addGlips(videos)
                        AppLogger.log("Glips - ${videos.count()} Glips inserted in DB")
                        Result.Success(videos)
                    } else {
                        Result.Error("Video Response Was Null")
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return Result.Error("Glip gallery Response Was Null")
                }
            } else {
                return Result.Error("Glip gallery Response Was Null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error("Empty list")
        }
    }

}
