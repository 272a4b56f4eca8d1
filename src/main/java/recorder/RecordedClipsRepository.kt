package recorder

import android.content.Context
import app.media4.listScreenRecordUris
import com.cyderen.base.data.models.LocalVideoItem

/**
 * The screen recordings on the device, newest first; each uri is both the thumbnail and the media.
 */
object RecordedClipsRepository {
    fun getClips(context: Context): List<LocalVideoItem> =
        listScreenRecordUris(context).map { LocalVideoItem(it, it) }
}
