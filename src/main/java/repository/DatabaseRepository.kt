package repository

import android.content.Context
import api.ApiServices
import api.CreatorApi
import api.RawUploadApi
import api.UrlFetchApi
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.LocalEvent
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UploadRequestMedia
import com.cyderen.base.data.models.UploadUrlRequest
import com.cyderen.base.data.source.local.AppDatabase
import com.cyderen.base.data.source.local.GalleryDatabase
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import app.prefs.UserPrefs

/**
 * The app's own backend calls for uploads and local events, over the creator API. Koin builds it
 * (FeatureDefinitions kind 4); receivers and services that run outside Koin's reach take the
 * process-wide instance from [getInstance].
 */
class DatabaseRepository(
    val api: CreatorApi,
    val rawUploadApi: RawUploadApi,
    val musicApi: UrlFetchApi,
    val appDatabase: AppDatabase,
    val galleryDatabase: GalleryDatabase
) {

    /** Creates the published video from a finished upload; type goes as the query parameter. */
    fun createVideo(body: FinalizeUpload, type: String): Single<MasterResponse<FinalizeUploadResult>> =
        api.finalizeUpload(body, type)

    /**
     * Asks for a signed upload URL for one file of the current user; a .jpg/.png name is asked
     * for as the image, anything else as the video. Blocks: call it off the main thread.
     */
    fun getUploadUrl(fileName: String, type: String): String {
        val isImage = fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")
        val request = if (isImage) {
            UploadUrlRequest(image = UploadRequestMedia(fileName, "image/jpg"))
        } else {
            UploadUrlRequest(video = UploadRequestMedia(fileName, "video/mp4"))
        }
        val response = api.requestVideoUploadUrl(UserPrefs.getUserId(), type, request).blockingGet()
        val data = response.data ?: throw IllegalStateException(response.message ?: "no upload url")
        return if (isImage) data.image.uploadUrl else data.video.uploadUrl
    }

    /** Uploads a local file to a signed upload URL (PUT), as the given content type. */
    fun uploadMedia(signedUrl: String, filePath: String, contentType: String): Single<Unit> =
        rawUploadApi.uploadToUrl(signedUrl, File(filePath).asRequestBody(contentType.toMediaTypeOrNull()))

    /** Reports a configured local action to the backend. */
    suspend fun sendLocalEvent(event: LocalEvent): MasterResponse<Any> = api.postLocalEvent(event)

    companion object {
        @Volatile
        private var instance: DatabaseRepository? = null

        @JvmStatic
        fun getInstance(context: Context): DatabaseRepository =
            instance ?: synchronized(this) {
                instance ?: DatabaseRepository(
                    ApiServices.createCreatorApi(),
                    ApiServices.createRawUploadApi(),
                    ApiServices.createUrlFetchApi(),
                    AppDatabase.AppDatabaseProvider.getInstance(context.applicationContext),
                    GalleryDatabase.GalleryDatabaseProvider.getInstance(context.applicationContext)
                ).also { instance = it }
            }
    }
}
