/*
 * Converts URIs into path strings FFmpegKit can read or write. Content-scheme URIs go through
 * FFmpegKitConfig's SAF read or write helper with the application instance. Every other URI comes
 * back as its own string unchanged. The String extensions at the end forward to the matching
 * methods.
 */
package app.media.util

import android.net.Uri
import com.arthenica.ffmpegkit.FFmpegKitConfig
import tv.heyo.app.HeyoApplication

object SafUriUtils {
    @JvmStatic
    fun isSafUri(uri: Uri): Boolean = uri.scheme == "content"

    @JvmStatic
    fun toSafReadPath(uri: Uri): String = if (isSafUri(uri)) {
        FFmpegKitConfig.getSafParameterForRead(
            heyoApp,
            uri
        )
    } else uri.toString()

    @JvmStatic
    fun toSafReadPathFromString(value: String): String = toSafReadPath(uri = Uri.parse(value))

    @JvmStatic
    fun toSafWritePath(uri: Uri): String = if (isSafUri(uri)) {
        FFmpegKitConfig.getSafParameterForWrite(
            heyoApp,
            uri
        )
    } else uri.toString()

    @JvmStatic
    fun toSafWritePathFromString(value: String): String {
        return toSafWritePath(uri = Uri.parse(value))
    }

    @JvmField
    val heyoApp: HeyoApplication = HeyoApplication.instance
}

/** The extension form that the editor and the clip dispatchers call. */
fun String.toSafReadPathFromString(): String = SafUriUtils.toSafReadPathFromString(this)

fun String.toSafWritePathFromString(): String = SafUriUtils.toSafWritePathFromString(this)
