package app.tasks

import android.net.Uri
import android.content.ClipDescription
import android.util.Log
import android.widget.Toast
import app.callbacks7.hideKeyboard
import app.media4.getFileNameFromUri
import app.valrolin.InteractionLikeAdapter
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import tv.heyo.app.feature.customview.MessageInputBar

/**
 * One Runnable covers several jobs, chosen by kind. The types expected in target, argument and extra
 * depend on kind, and a mismatch throws ClassCastException inside run.
 * The follow toggle (kind 3 and the other values), which no caller builds, stands in BackgroundTaskAside.kt.
 */
class BackgroundTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val extra: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0, 1 -> {
                // Library code merged in here by R8 (an ExoPlayer RTSP write and a Firestore snapshot
                // listener): the app builds no task of these kinds, and the libraries run their own.
            }
            2 -> {
                val inputBar = target as MessageInputBar
                val imageUrl = argument as Uri?
                val description = extra as ClipDescription?
                // While super chat is available, pasted content is ignored entirely.
                if (inputBar.isSuperChatAvailable()) {
                    return
                }
                val path = getFileNameFromUri(inputBar.context, imageUrl)
                val file = File(inputBar.context.filesDir, path)
                var result = false
                if (imageUrl != null) {
                    try {
                        // Canonical paths resolve ".." and symlinks, so a name such as "../x"
                        // fails this check before the content is opened. The trailing separator
                        // makes a sibling directory like "files2" fail the prefix test too.
                        val baseDir = inputBar.context.filesDir.canonicalPath + File.separator
                        if (!file.canonicalPath.startsWith(baseDir)) {
                            throw IOException("File name resolves outside of files directory: " + path)
                        }
                        val stream =
                            inputBar.context.contentResolver.openInputStream(imageUrl)
                        if (stream != null) {
                            stream.use {
                                try {
                                    FileOutputStream(file).use { outputStream ->
                                        val buf = ByteArray(4096)
                                        var len: Int
                                        // Only len bytes of each read are written, since the last chunk is
                                        // usually shorter than 4096.
                                        while (stream.read(buf).also { len = it } != -1) {
                                            outputStream.write(buf, 0, len)
                                        }
                                        outputStream.flush()
                                    }
                                } catch (e: IOException) {
                                    file.delete()
                                    throw e
                                }
                            }
                            result = true
                        }
                    } catch (e: FileNotFoundException) {
                        Log.e("FileUtil", "Couldn't open stream: " + e.message)
                    } catch (e: IOException) {
                        Log.e("FileUtil", "IOException on stream: " + e.message)
                    }
                }
                // result is true only when a stream was opened and fully copied. A null uri, a
                // null stream or any IOException shows the toast instead.
                if (!result) {
                    Toast.makeText(
                        inputBar.context,
                        inputBar.context.getString(R.string.unable_to_upload_media),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                inputBar.listener.insertContent(file, description!!)
                // The keyboard is hidden only after a successful hand-off.
                inputBar.hideKeyboard()
            }
        }
    }
}
