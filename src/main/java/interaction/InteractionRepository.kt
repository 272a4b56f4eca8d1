package interaction

import api2.ValroLinApi
import com.cyderen.base.data.models.VideoCommentApiResponse
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

/** A video's comments and reports, through the interaction API. */
class InteractionRepository(
    val api: ValroLinApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) {

    /** Up to [size] comments of the video; null when the request fails. */
    suspend fun fetchComments(videoId: String, size: Int = 50): VideoCommentApiResponse? =
        withContext(coroutineDispatcherProvider.io) {
            runCatching { api.getVideoComments(videoId, size).data }.getOrNull()
        }

    /** Reports the video so that it leaves the user's feed; true when the server accepted it. */
    suspend fun muteUserVideoFeed(videoId: String): Boolean =
        withContext(coroutineDispatcherProvider.io) {
            runCatching { api.reportVideo(videoId).success == true }.getOrDefault(false)
        }
}
