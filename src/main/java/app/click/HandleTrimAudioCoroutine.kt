/*
 * Copies an audio Uri chosen by the user into app storage and posts the outcome on events. A
 * success posts DOWNLOAD_COMPLETED with a SelectedMusic that holds the local path and the original
 * file name. A null or empty path from the copy posts DOWNLOAD_FAILED with null.
 */
package app.click

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.app.Application
import app.state.MusicEvent
import app.media4.buildAudioPath
import app.media4.copyUriToFile
import app.media4.getFileNameFromUri
import com.cyderen.base.data.models.SelectedMusic
import java.util.Date

internal suspend fun MusicSearchViewModel.handleTrimAudio(fileUri: Uri?) {
    fun Context.getExtension(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // A type lookup that throws leaves the extension empty rather than null. A lookup that finds
        // no type returns null, so the ".mp3" fallback below applies then too.
        var extension = ""
        try {
            extension = "." + (MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: return null)
        } catch (e: Exception) {
        }
        return extension
    }
    fun isFileEmpty(filePath: String?): Boolean {
        return filePath.isNullOrEmpty()
    }
    val context = getApplication<Application>()
    val extension = context.getExtension(fileUri) ?: ".mp3"
    val filename = getFileNameFromUri(getApplication<Application>(), fileUri)
    // The target path combines "aud", the current time in milliseconds and the extension, so each
    // pick gets a new path unless two picks fall in the same millisecond.
    val filePath = buildAudioPath(getApplication<Application>(), "aud", Date().time.toString(), extension)
    val localPath = copyUriToFile(getApplication<Application>(), fileUri, filePath)
    // isFileEmpty checks only the returned path string, not the size of the copied file.
    if (!isFileEmpty(localPath)) {
        val music = SelectedMusic(null, localPath, null, filename)
        events.postValue(MusicEvent(MusicEventType.DOWNLOAD_COMPLETED, music))
    } else {
        events.postValue(MusicEvent(MusicEventType.DOWNLOAD_FAILED, null))
    }
}
