package app.click

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.events.Event
import app.media4.MediaStoreHelper
import com.cyderen.base.data.models.SelectedMusic
import java.util.Date

internal suspend fun MusicExplorerViewModel.handleTrimAudio(fileUri: Uri?) {
    fun Context.getExtension(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // A failed type lookup leaves the extension empty rather than null. So the ".mp3" fallback
        // below applies only when fileUri is null.
        var extension = ""
        try {
            extension = "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
        } catch (e: Exception) {
        }
        return extension
    }
    fun isFileEmpty(filePath: String?): Boolean {
        return filePath.isNullOrEmpty()
    }
    val context = appContext()
    val extension = context.getExtension(fileUri) ?: ".mp3"
    val filename = MediaStoreHelper.getFileNameFromUri(appContext(), fileUri)
    val filePath = MediaStoreHelper.buildAudioPath(appContext(), "aud", Date().time.toString(), extension)
    val localPath = MediaStoreHelper.copyUriToFile(appContext(), fileUri, filePath)
    // A null or empty copy result reports DOWNLOAD_FAILED. Otherwise the local copy is sent as the
    // selected music.
    if (!isFileEmpty(localPath)) {
        val music = SelectedMusic(null, localPath, null, filename)
        events.i(Event(MusicEventType.DOWNLOAD_COMPLETED, music))
    } else {
        events.i(Event(MusicEventType.DOWNLOAD_FAILED, null))
    }
}
