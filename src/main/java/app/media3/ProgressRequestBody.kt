/*
 * Sends a file as an OkHttp request body and reports upload progress while it is written. OkHttp
 * reads contentLength and contentType for the headers and then calls writeTo. writeTo copies the
 * file in 2048-byte chunks, flushing after each one, and passes the running percentage with
 * YoutubeUploadManager.status to YoutubeUploadManager's upload listener.
 */
package app.media3

import android.util.Log
import color.UploadProgressCallback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink
import okio.source
import tv.heyo.app.feature.youtube.YoutubeUploadManager
import java.io.File

class ProgressRequestBody(
    private val file: File,
    private val mediaType: String,
    private val listener: UploadProgressCallback
) : RequestBody() {
    interface UploadListener

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val source = file.source()
        var uploaded: Long = 0
        try {
            var read: Long
            while ((source.read(sink.buffer, 2048L)
                    .also { read = it }) != -1L
            ) {
                uploaded += read
                sink.flush()
                // Percent sent so far, truncated: after the first 2048 bytes of a 10000-byte file,
                // 204800 / 10000 = 20.48 gives 20.
                val progress = (uploaded * 100.0f / contentLength()).toInt()
                Log.d(
                    YoutubeUploadManager.TAG, "upload progress: " +
                            progress
                )
                YoutubeUploadManager.uploadListener.onUploadProgress(
                    YoutubeUploadManager.status, progress
                )
            }
        } finally {
            // Runs even when a read or the progress callback throws, so the file source is always
            // released.
            source.closeQuietly()
        }
    }
}
