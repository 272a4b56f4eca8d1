/*
 * Runs each avatar request to AvatarApi on the provider's io dispatcher, so callers can call it
 * from any coroutine context. Each method wraps its API calls in try/catch and prints any
 * exception. It accepts a response only when success is true and data is non-null, and returns
 * null otherwise. A photo upload first requests an upload URL for the current user and then sends
 * the local file there. generateAvatar also returns a failure message next to its null result.
 */
package avatar.repository

import dispatchers.CoroutineDispatcherProvider
import app.media3.uploadFile
import app.prefs.UserPrefs
import api2.AvatarApi
import com.cyderen.base.data.models.UploadMediaUrlRequest
import com.cyderen.base.data.models.UploadRequestMedia
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.avatar.GenerateAvatarResponse
import tv.heyo.app.feature.profile.avatar.MyAvatarsResponse
import java.io.File

class AvatarRepositoryImpl(
    private val avatarService: AvatarApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : AvatarRepository {

    override suspend fun getAvatarCreateInfo(): CreateAvatarInfoResponse? {
        return withContext(coroutineDispatcherProvider.io) {
            try {
                val response = avatarService.getAvatarHome()
                // success is a nullable Boolean, so a null flag is treated like false and the
                // method falls through to null.
                if(response.success == true && response.data != null)
                    return@withContext response.data
            } catch (exception: Exception){
                exception.printStackTrace()
            }
            null
        }
    }

    override suspend fun uploadAvatarPhotos(path: String): String? {
        return withContext(coroutineDispatcherProvider.io) {
            try {
                // Takes the extension with its dot, so "/x/photo.jpeg" gives ".jpeg". For a path
                // without a dot, lastIndexOf returns -1, substring throws, and the catch returns
                // null.
                val ext = path.substring(path.lastIndexOf("."))
                var type = ""
                // Both .jpg and .jpeg map to image/jpg, and any other extension leaves type empty.
                when(ext){
                    ".jpg" -> type = "image/jpg"
                    ".png" -> type = "image/png"
                    ".jpeg" -> type = "image/jpg"
                }
                val id = System.currentTimeMillis()
                // The current time in milliseconds keeps each name distinct, giving for example
                // avatar_<millis>.jpeg.
                val name = "avatar_"+id+ext
                val requestMedia = UploadMediaUrlRequest(UploadRequestMedia(name, type))
                // Asks the server for an upload URL for this user's image media before any bytes
                // are sent.
                val uploadResponse = avatarService.requestMediaUploadUrl(UserPrefs.getUserId(), "image", requestMedia)
                if(uploadResponse.success == true && uploadResponse.data != null) {
                    val uploadMediaUrl = uploadResponse.data!!.file.uploadUrl
                    File(path).uploadFile(uploadMediaUrl)
                    // The string returned is the upload URL the file was sent to, and any
                    // exception from the upload reaches the catch below.
                    return@withContext uploadMediaUrl
                }
            } catch (exception: Exception){
                exception.printStackTrace()
            }
            null
        }
    }

    override suspend fun generateAvatar(gender: String?, uuid: String?, photoUrl: String?, name: String?): Pair<GenerateAvatarResponse?, String?> {
        return withContext(coroutineDispatcherProvider.io) {
            try {
                val response = avatarService.createAvatar(gender, uuid, photoUrl, name)
                if(response.success == true && response.data != null)
                    return@withContext response.data to null
                // A failed response still hands back its server message so the caller can report
                // why.
                return@withContext null to response.message
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The other methods reduce an exception to a plain null, but here its message is
                // passed to the caller.
                return@withContext null to exception.message
            }
        }
    }

    override suspend fun getAvatarStatus(uuid: String): AvatarData? {
        return withContext(coroutineDispatcherProvider.io) {
            try {
                val response = avatarService.getAvatarStatus(uuid)
                if(response.success == true && response.data != null)
                    return@withContext response.data
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            null
        }
    }

    override suspend fun getMyAvatars(gender: String?, page: Int): MyAvatarsResponse? {
        return withContext(coroutineDispatcherProvider.io) {
            try {
                val response = avatarService.listAvatars(gender, page)
                if(response.success == true && response.data != null)
                    return@withContext response.data!!
            } catch (exception: Exception){
                exception.printStackTrace()
            }
            null
        }
    }
}
