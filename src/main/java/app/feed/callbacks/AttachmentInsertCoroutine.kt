/*
 * Builds a thumbnail image and a duration label for a picked media URI and shows both on the
 * post-creation screen. insert() first reserves a timestamp-named image path and writes a frame
 * from the video there. It then reads the duration from the media metadata. Last, it posts to the
 * main thread to load the saved image and set the duration text. A failure in the thumbnail or
 * metadata step is logged and does not stop the later steps, and the duration falls back to zero.
 */
package app.feed.callbacks

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import app.media3.formatDuration
import app.media3.logException
import app.media4.buildImagePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.socialfeed.CreatePostActivity

class AttachmentInsertCoroutine(val activity: CreatePostActivity, val uri: String) {
    suspend fun insert() {
        // The current time in milliseconds names the file, so each call gets a new path; a null
        // path means no thumbnail is written or loaded.
        val thumb: String? = buildImagePath(
            activity,
            "thumb",
            System.currentTimeMillis().toString(),
            ".jpg"
        )
        // Exceptions are logged and swallowed here, so a failed frame grab still lets the duration
        // step run.
        try {
            val bitmap:Bitmap? = getVideoThumbnail(activity, uri)
            if (thumb != null && bitmap != null) {
                saveBitmap(bitmap, thumb)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logException(e)
        }
        val thumbPath = thumb
        var duration = 0L
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(activity, Uri.parse(uri))
            val d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The metadata value is a millisecond string: a missing key gives null and so 0L, and
            // a non-numeric value throws NumberFormatException, which the RuntimeException catch
            // turns into a duration of 0.
            duration = d?.toLong() ?: 0L
        } catch (e: RuntimeException) {
            logException(e)
        } finally {
            // Released in finally so the retriever is freed on both the success and the failure
            // path.
            mmr.release()
        }
        // The view updates are posted to the main dispatcher, whatever thread insert() itself runs
        // on.
        GlobalScope.launch(Dispatchers.Main) {
            if (thumbPath != null) {
                loadImageWithOptions(thumbPath, activity.binding.ivAttachment as ImageView)
            }
            (activity.binding.tvDuration as TextView).text = duration.formatDuration()
        }
    }
}
