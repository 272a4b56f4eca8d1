/*
 * Requests an upload URL for uid and uploads the result of downsampleToProfile there. If that step
 * fails, it uploads the original file instead. On success it returns the upload URL without its
 * query string, and it returns null on any failure.
 */
package tv.heyo.app.data.repository.user

import android.webkit.MimeTypeMap
import com.cyderen.base.data.models.UploadRequestMedia
import app.media3.file as downsampleToProfile
import app.media3.logException
import app.media3.uploadFile
import java.io.File

internal suspend fun UserRepositoryImpl.uploadProfileImageCoroutine(
    uid: String, file: File
): String? {
    val response = try {
        userService.requestProfileUploadUrl(
            uid,
            UploadRequestMedia(
                file.name, ((MimeTypeMap.getFileExtensionFromUrl(file.name)?.let {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                } ?: "image/png"))
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
        // A failed URL request returns null before any upload is attempted.
        return null
    }
    try {
        if (response.success == true && response.data != null) {
            try {
                downsampleToProfile(context, file).also { it.uploadFile(response.data?.uploadUrl ?: return null) }
            } catch (e: Exception) {
                // Falls back to uploading the original file
                file.uploadFile(response.data?.uploadUrl ?: return null)
                e.printStackTrace()
                logException(e)
            }
        }
        if (response.success == true) response.data?.run {
            // Dropping the query string keeps only the path, so "a/b.png?sig=1" becomes "a/b.png".
            return uploadUrl?.substringBefore("?")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
