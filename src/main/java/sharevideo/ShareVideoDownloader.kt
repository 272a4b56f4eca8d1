/*
 * Permission callback that, once access is granted, downloads the shared video or image to a file
 * named from its URL and reports the outcome to callback. The result travels through a fresh
 * MutableLiveData filled by downloadVideo on the IO dispatcher. That LiveData is observed on the
 * fragment's view lifecycle. A denied permission leaves callback uncalled.
 */
package sharevideo

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData as b0_2
import androidx.lifecycle.viewModelScope
import app.fenvero.MediaSourceType
import app.callbacks4.ScreenActionHandler
import app.listeners.ListingEventObserver
import app.media4.getVideoFile
import app.media4.PermissionHelper
import app.media4.UiUtils
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.viewmodel.downloadVideo
import main.viewmodel.MainViewModel
import tv.heyo.app.ui.custom.ShareVideoFragment
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Downloads a video / image for sharing from a [ShareVideoFragment].
 *
 * Chain: permission grant → compute target path → optional watermark
 *  asset cache path → dispatch [DownloadVideoJob] → observe result LD
 *  on the fragment's viewLifecycleOwner and forward it to the callback.
 */
class ShareVideoDownloader(
    private val fragment: ShareVideoFragment,
    private val sourceUrl: String,
    private val mediaSourceType: MediaSourceType,
    private val previewThumbnailUrl: String,
    private val callback: (Boolean, String) -> Unit
) : PermissionHelper.PermissionCallback {

    /**
     * The fragment must be attached with a view: requireContext and viewLifecycleOwner throw
     * otherwise.
     */
    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        val context = fragment.requireContext()
        val mediaType = if (fragment.isImage) ".jpg" else ".mp4"
        // File name is derived from the MD5 hash of the source url
        val digest = MessageDigest.getInstance("MD5").digest(sourceUrl.toByteArray(Charsets.UTF_8))
        // BigInteger(1, digest) reads the hash as positive, and padStart(32) keeps leading zeros,
        // so a digest starting 0x0a yields "0a…". The same URL always maps to the same name.
        val filename = "vidapp_" + BigInteger(1, digest).toString(16)
            .padStart(32, '0') + mediaType
        val destPath = getVideoFile(context, filename).absolutePath
        // Runs on the calling thread before launch, so a first-time watermark render happens here.
        val watermarkPath = watermarkPathIfEnabled()

        val viewModel = fragment.viewModel
        viewModel.statusText.postValue(previewThumbnailUrl)

        // A new LiveData per grant gives each download its own result stream and observer.
        val resultLiveData = b0_2<Pair<Boolean, String>>()
        // The job belongs to the ViewModel's scope, so it continues if the fragment view is
        // destroyed.
        viewModel.viewModelScope.launch(
            Dispatchers.IO + UiUtils.exceptionHandler
        ) {
            downloadVideo(
                resultLiveData,
                viewModel,
                sourceUrl,
                mediaSourceType,
                destPath,
                watermarkPath
            )
        }
        // Results reach callback only while the view lifecycle is at least started.
        resultLiveData.observe(
            fragment.viewLifecycleOwner,
            ListingEventObserver(12, ScreenActionHandler(callback, 22))
        )
    }

    override fun onPermissionDenied(permissions: Array<String>) {
        // no-op
    }

    /**
     * Returns null when watermarking is off, the fragment is detached, the drawable is missing or
     * writing fails; otherwise it returns the path of the cached PNG.
     */
    private fun watermarkPathIfEnabled(): String? {
        if (!fragment.applyWatermark) return null
        val context = fragment.context ?: return null
        // The watermark drawable is cached as a PNG in the files dir and reused once written
        val file = File(context.filesDir, "logo.png")
        // A zero-length file is treated as absent and written again.
        if (file.exists() && file.length() > 0L) {
            return file.absolutePath
        }
        return try {
            val drawable = ContextCompat.getDrawable(context, R.drawable.watermark)
            if (drawable != null) {
                // A drawable without intrinsic size reports -1, which makes createBitmap throw and
                // return null below.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                }
                file.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
