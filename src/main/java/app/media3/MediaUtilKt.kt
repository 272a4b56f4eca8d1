/*
 * Shared media helpers cover several jobs: Glide image loading with rounded or circular
 * transforms, copying picked images into the cache with EXIF rotation applied, downscaling a
 * profile image, dp-to-pixel conversion, playback error labelling, crash reporting, toasts, view
 * visibility, audio-source labels, and a chunked HTTP PUT upload. A picked image flows from
 * getImageExtension into copyUriToFile and then through the EXIF step in copyAndOrientImage. Audio
 * labels and quality strings read the recorder and stream preferences. Upload and error helpers
 * report failures through printStackTrace and Crashlytics. Several extensions have plain-function
 * twins under a @JvmName that only forward to them.
 */
package app.media3

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.callbacks7.saveBitmap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.logging.AppLogger
import app.media4.buildImagePath
import app.prefs.UserPrefs.RecorderPrefs
import app.prefs.UserPrefs.StreamPrefs
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyderen.base.data.models.Glip
import glip.gg.R
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Date
import javax.net.ssl.HttpsURLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import tv.heyo.app.RemoteConfig

/**
 * Captured once, when this file's top-level properties are first initialised, so every profile
 * path built by file() in one process run uses the same timestamp.
 */
val launchTimestamp = Date().time.toString()

/**
 * Does nothing when view is null; the listener receives i1 first and i second.
 */
fun addLayoutListener(i: Int, i1: Int, view: View?, bottomSheetDialogFragment: BottomSheetDialogFragment) {
    if (view != null) {
        view.viewTreeObserver?.addOnGlobalLayoutListener(BottomSheetLayoutListener(i1, i, view, bottomSheetDialogFragment))
    }
}

fun isWithinLibraryLimit(it: Glip): Boolean {
    // The remote-config value is multiplied by 60 * 1000, so 5 allows durations up to 300,000. The
    // cloud-upload flag must also be on.
    return it.duration <= RemoteConfig2.getInstance().getLong("max_library_glip_length") * 60 * 1000 && RemoteConfig.isCloudUploadEnabled()
}

fun ImageView.loadRoundedImage(
    requestManager: RequestManager,
    url: String?,
    dpAngle: Int = 4.dpToPx(),
    options: RequestOptions = RequestOptions()
) {
    // A null url skips the load and leaves the view as it is. The corner radius defaults to 4 dp
    // in system pixels.
    if (url != null) requestManager.load(url).apply(options.transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(dpAngle))).into(this)
}

fun ImageView.loadCroppedImage(requestManager: RequestManager, url: String?, options: RequestOptions = RequestOptions()) {
    if (url != null) requestManager.load(url).apply(options.transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(this)
}

fun ImageView.loadImage(requestManager: RequestManager, url: String, options: RequestOptions) {
    requestManager.load(url).apply(RequestOptions().apply(options)).into(this)
}

fun copyAndOrientImage(context: Context, imageUri: Uri): String? {
    val extension = getImageExtension(context.contentResolver, imageUri)
    // The cache name joins the current milliseconds with the detected extension. If the copy
    // fails, null is returned before any EXIF reading.
    val file = copyUriToFile(File(context.cacheDir, "${System.currentTimeMillis()}image.$extension"), imageUri, context.contentResolver) ?: return null

    val filepath = file.absolutePath
    val exif: ExifInterface = ExifInterface(filepath)
    // A missing tag reads as normal, which leaves rotate at 0 and the file untouched. Only the
    // three pure rotations change rotate, so mirrored orientations are left as they are.
    val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    var rotate = 0
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
        ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
        ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
    }

    if (rotate > 0) {
        val bitmap = BitmapFactory.decodeFile(filepath)
        val matrix = android.graphics.Matrix()
        matrix.setRotate(rotate.toFloat())
        // Builds a rotated copy of the whole bitmap, so width and height swap for 90 and 270. The
        // original is recycled and the copy is handed to saveBitmap with the same path.
        val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        bitmap.recycle()
        saveBitmap(resizedBitmap, filepath)
    }

    return filepath
}

/** Converts dp to screen specific pixel length based on display metrics [density] */
fun Int.dpToPx(context: Context): Float {
    // Uses the given context's density and keeps the fraction, unlike the Int overload below,
    // which reads system metrics.
    return (this * context.resources.displayMetrics.density)
}

fun getPlaybackErrorType(error: ExoPlaybackException): String {
    // The source and renderer branches first log the underlying cause, then return their label.
    // Remote and any other type are only labelled.
    return when (error.type) {
        ExoPlaybackException.TYPE_SOURCE -> {
            error.sourceException.logException()
            "source"
        }
        ExoPlaybackException.TYPE_RENDERER -> {
            error.rendererException.logException()
            "renderer"
        }
        ExoPlaybackException.TYPE_REMOTE -> "remote"
        else -> "unknown"
    }
}

fun Throwable.logThrowable() {
    printStackTrace()
    // Prints locally and sends a non-fatal report to Crashlytics. logException below does the same
    // for Exception receivers.
    FirebaseCrashlytics.getInstance().recordException(this)
}

fun Exception.logException() {
    printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(this)
}

/** [logException] and [logThrowable] for callers that pass the error. */
@JvmName("logExceptionOf")
fun logException(error: Throwable) = error.logThrowable()

@JvmName("logThrowableOf")
fun logThrowable(error: Throwable) = error.logThrowable()

fun Context.getAudioSourceLabel(): String {
    // Both enabled gives the combined label, exactly one gives its own label, and neither gives
    // the mute label.
    return when {
        canCaptureMicrophone() && canCaptureInternalAudio() -> getString(R.string.internal_microphone)
        canCaptureInternalAudio() && !canCaptureMicrophone() -> getString(R.string.internal)
        canCaptureMicrophone() && !canCaptureInternalAudio() -> getString(R.string.microphone)
        !canCaptureMicrophone() && !canCaptureInternalAudio() -> getString(R.string.mute)
        else -> getString(R.string.select_audio)
    }
}

/**
 * Downscales an image file into a JPEG whose path is built from launchTimestamp, so repeated calls
 * in one process write to, and overwrite, the same file.
 */
fun file(context: Context, file: File): File {
    //Decode image bounds only to pick a sample size
    val newPath = buildImagePath(context, "profile",
        launchTimestamp, ".jpg")

    val filePath: String? = file.absolutePath
    val THUMBNAIL_WIDTH = 100.dpToPx()
    val THUMBNAIL_HEIGHT = 100.dpToPx()

    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filePath, options)

    var scale = 1
    // Doubles the sample size while one more halving still leaves both sides at or above 100 dp.
    // For example, 1000x800 at density 2 (200 px) goes 1, 2, 4 and stops, since 1000/4/2 = 125;
    // that decodes to about 250x200.
    while ((options.outWidth / scale / 2 >= THUMBNAIL_WIDTH) && (options.outHeight / scale / 2 >= THUMBNAIL_HEIGHT)) {
        scale *= 2
    }

    //Decode actual image
    val options2 = BitmapFactory.Options()
    options2.inSampleSize = scale
    // The decoder returns roughly outWidth/scale by outHeight/scale. Scale stays 1 when either
    // side is under twice the thumbnail size.
    val scaledBitmap: Bitmap = BitmapFactory.decodeFile(filePath, options2)

    val imgFile = File(newPath)
    // Missing parent folders are created first, because FileOutputStream does not create
    // directories.
    if (!imgFile.parentFile.exists()) {
        imgFile.parentFile.mkdirs()
    }

    if (!imgFile.exists()) {
        imgFile.createNewFile()
    }

    val out = FileOutputStream(imgFile)
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
    out.close()

    return imgFile
}

/** Converts dp to screen specific pixel length based on display metrics [density] */
fun Int.dpToPx(): Int {
    // Truncates toward zero: 4 dp at density 2.625 gives 10.5, returned as 10. It reads system
    // metrics, so no Context is needed.
    return (this * Resources.getSystem().getDisplayMetrics().density).toInt()
}

/** Converts dp to screen specific pixel length based on display metrics [density] */
fun Float.dpToPx(): Float {
    return (this * Resources.getSystem().getDisplayMetrics().density)
}

/** [dpToPx] with the system display metrics, called as `systemDpToPx(8)` */
fun systemDpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("systemDpToPxOf")
fun Int.systemDpToPx(): Int = dpToPx()

/** [dpToPx] for float lengths, called as `floatDpToPx(4f)` */
fun floatDpToPx(dp: Float): Float = dp.dpToPx()

@JvmName("floatDpToPxOf")
fun Float.floatDpToPx(): Float = dpToPx()

/** Gets the correct file extension for an image when saving to the cache */
fun getImageExtension(resolver: ContentResolver?, uri: Uri): String {
    // A null resolver, a null type or any type other than the three listed falls back to png.
    return when (resolver?.getType(uri)) {
        "image/jpeg" -> "jpg"
        "image/png" -> "png"
        "image/gif" -> "gif"
        else -> "png"
    }
}

/** Copies an image from a Uri to a File */
fun copyUriToFile(file: File, uri: Uri?, resolver: ContentResolver?): File? {
    // The output stream is opened before the try block, so a file that cannot be opened throws to
    // the caller instead of returning null.
    val out = FileOutputStream(file)
    var input: InputStream? = null

    try {
        if (resolver != null) {
            // With a resolver but no uri, the output is closed and null is returned, leaving the
            // file created above empty.
            if (uri == null) {
                out.close()
                return null
            }
            input = resolver.openInputStream(uri)
        }

        // Copies in 8 KB blocks. With a null resolver, input stays null, nothing is copied, and
        // the empty file is still returned.
        input?.let { input -> input.copyTo(out, 1024 * 8) }

        out.close()
        input?.close()
        return file
    } catch (ex: Exception) {
        ex.printStackTrace()
        out.close()
        input?.close()
    } catch (t: Throwable) {
        out.close()
        input?.close()
        throw t
    }

    return null
}

@JvmName("copyUriToFileInto")
fun File.copyUriToFile(uri: Uri?, resolver: ContentResolver?): File? = copyUriToFile(this, uri, resolver)

fun formatRecordingQuality(isHeyo: Boolean?): String {
    // Bitrate uses integer division by 1,000,000, so 8,500,000 shows as 8Mbps.
    var recSettings = "${RecorderPrefs.recorderResolution}p, ${RecorderPrefs.recorderFps}fps, ${RecorderPrefs.recorderBitrate / 1000_000}Mbps"
    if(isHeyo == true)
        // The stream variant uses the stream resolution and bitrate but keeps the recorder frame
        // rate.
        recSettings = "${StreamPrefs.streamResolution}p, ${RecorderPrefs.recorderFps}fps, ${StreamPrefs.streamBitrate / 1000_000}Mbps"
    return recSettings
}

fun View.hide() {
    // GONE removes the view from layout, unlike the INVISIBLE used by HideOnAnimationEndListener.
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/** [show] and [hide] for callers that pass the view. */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/** [show] under its second name, also called as `show2(view)` */
fun View.show2() = show()

@JvmName("show2Of")
fun show2(view: View) = view.show()

fun Context.showShortToast(message: String?) {
    // Shown on the application context. A null message appears as the text null.
    Toast.makeText(applicationContext, message.toString(), Toast.LENGTH_SHORT).show()
}

@JvmName("showShortToastOf")
fun showShortToast(context: Context, message: String?) = context.showShortToast(message)

fun Context.showLongToast(message: String?) {
    Toast.makeText(applicationContext, message.toString(), Toast.LENGTH_LONG).show()
}

/** Sends the file to [uploadUrl] with an HTTPS PUT request in chunks of at most 1 MB */
@Throws(IOException::class)
fun File.uploadFile(uploadUrl: String) {
    val fileInputStream: FileInputStream = FileInputStream(this)
    var connection: java.net.HttpURLConnection? = null
    var outputStream: DataOutputStream? = null
    try {
        connection = URL(uploadUrl).openConnection() as? java.net.HttpURLConnection
        connection?.requestMethod = "PUT"
        connection?.doOutput = true
        outputStream = DataOutputStream(connection?.outputStream)
        var available = fileInputStream.available()
        // The buffer is sized once from the first available() value, capped at 1 MB. For example,
        // a 2.5 MB file goes as 1 MB, 1 MB and 0.5 MB; when available() reaches 0, read returns 0
        // and the loop ends.
        var bufferSize = if (available > 1024 * 1024) 1024 * 1024 else available
        val buffer = ByteArray(bufferSize)
        var length = fileInputStream.read(buffer, 0, bufferSize)
        while (length > 0) {
            outputStream.write(buffer, 0, length)
            available = fileInputStream.available()
            bufferSize = if (available > 1024 * 1024) 1024 * 1024 else available
            length = fileInputStream.read(buffer, 0, bufferSize)
        }
        outputStream.flush()
        // Reading responseCode after the flush waits for the server reply, which is logged before
        // the status check.
        AppLogger.LogTreeInstance.log("FILE UPLOAD Response = ${connection?.responseCode}")
        fileInputStream.close()
        outputStream.close()
        // Any status outside 200..299 raises IOException; the catch below prints it, closes the
        // streams and rethrows.
        if (connection?.responseCode !in 200..299) throw IOException("Upload failed: ${connection?.responseCode}")
    } catch (e: Exception) {
        e.printStackTrace()
        fileInputStream.close()
        outputStream?.close()
        throw e
    } catch (t: Throwable) {
        fileInputStream.close()
        outputStream?.close()
        throw t
    }
}

/**
 * Both capture checks feed getAudioSourceLabel. Internal audio also needs API 29 (Android 10) or
 * later.
 */
fun canCaptureMicrophone() = RecorderPrefs.isRecordMicrophone

fun canCaptureInternalAudio() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && RecorderPrefs.isRecordAudio

/**
 * Serialises the map's entries through JSONObject and sends the text with the application/json
 * media type.
 */
fun HashMap<*, *>.toJsonRequestBody(): RequestBody = JSONObject(this).toString().toRequestBody("application/json".toMediaTypeOrNull())
