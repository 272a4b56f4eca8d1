// Branches of DispatchRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.dispatch5

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import android.util.SparseArray
import com.google.android.exoplayer2.ExoPlaybackException
import org.web3j.utils.Async
import org.webrtc.EglRenderer
import tv.heyo.app.ui.vocal.VocalCallActivity
import app.dispatch5.w_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture

object DispatchRunnableAside {
    /**
     * Each kind casts first and second to the types its branch needs. Any kind other than 0 to 8,
     * including a negative one, takes the else branch.
     */
    fun asideBranches(kind: Int, first: Any?, second: Any?) {
         when (kind) {
            0 -> {
                val camera = first as w_2
                val useCase = second as e0.n0_2
                // The message names the use case by its toString, for example "Use case X
                // UPDATED".
                camera.n("Use case " + useCase + " UPDATED", null)
                camera.a.d(useCase.c() + useCase.hashCode(), useCase.k)
                camera.y()
                return
            }
            1 -> {
                (first as d0.d_2).b(second as a4.d_2.a_2)
                return
            }
            2 -> {
                (first as l0.h_2).a(second as e0.m0_2.g_2)
                return
            }
            3 -> {
                val message = second as com.google.android.exoplayer2.r_2
                try {
                    // The monitor of message is taken and released at once, before the delivery
                    // call runs.
                    synchronized(message) {}
                    try {
                        message.a.i(message.d, message.e)
                    } finally {
                        // Runs in finally, so it is called whether the delivery call returns or
                        // throws.
                        message.b(true)
                    }
                    return
                } catch (e: ExoPlaybackException) {
                    // An ExoPlaybackException is logged under the ExoPlayerImplInternal tag and
                    // then rethrown wrapped in a RuntimeException.
                    xf.o_2.b("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            4 -> {
                (first as vl.d_2.a_2).onError(second as String?)
                return
            }
            5 -> {
                val localStore = first as tm.k_2
                @Suppress("UNCHECKED_CAST")
                val viewChangesList = second as List<tm.l_2>
                // Each entry is applied in turn: first its c keys, then its d keys, then the
                // snapshot update when b is false.
                for (viewChanges in viewChangesList) {
                    val targetId: Int = viewChanges.a
                    val referenceSet = localStore.f
                    // Each key in c is paired with targetId. The pair goes through a() on both
                    // referenceSet.a and referenceSet.b, and each result replaces its field.
                    for (key in viewChanges.c) {
                        val reference = tm.c_2(targetId, key)
                        @Suppress("UNCHECKED_CAST")
                        referenceSet.a = (referenceSet.a as ul.e_2<tm.c_2>).a(reference)
                        @Suppress("UNCHECKED_CAST")
                        referenceSet.b = (referenceSet.b as ul.e_2<tm.c_2>).a(reference)
                    }
                    val removedKeys = viewChanges.d
                    // Every key in d is first passed to localStore.a.u().i. A second loop then
                    // runs the same pairs through c() on both sets.
                    for (key in removedKeys) {
                        localStore.a.u().i(key)
                    }
                    for (key in removedKeys) {
                        val reference = tm.c_2(targetId, key)
                        @Suppress("UNCHECKED_CAST")
                        referenceSet.a = (referenceSet.a as ul.e_2<tm.c_2>).c(reference)
                        @Suppress("UNCHECKED_CAST")
                        referenceSet.b = (referenceSet.b as ul.e_2<tm.c_2>).c(reference)
                    }
                    if (!viewChanges.b) {
                        val targets: SparseArray<tm.z0_2> = localStore.h
                        val targetData = targets.get(targetId)
                        a1.c0_2.B(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId)
                        // The current snapshot version also becomes the last limbo-free one
                        val snapshotVersion = targetData.e
                        // The target's entry is replaced with a new z0_2 that copies a, b, c, d
                        // and g and puts e in both the fifth and sixth positions.
                        targets.put(targetId, tm.z0_2(targetData.a, targetData.b, targetData.c, targetData.d, snapshotVersion, snapshotVersion, targetData.g))
                    }
                }
                return
            }
            6 -> {
                val callback = first as com.journeyapps.barcodescanner.a_2.a
                val result = second as kq.b_2
                val captureManager = callback.`this$0`
                var imagePath: String? = null
                // The frame is turned into an image file only when this flag is set; otherwise
                // imagePath stays null.
                val returnImage = captureManager.d
                val activity = captureManager.a
                if (returnImage) {
                    val sourceData = result.b
                    val rawImage = sourceData.a
                    // The rect spans the whole frame, from (0,0) to width by height, so the full
                    // image is compressed.
                    val rect = Rect(0, 0, rawImage.a, rawImage.b)
                    val yuvImage = YuvImage(rawImage.c as ByteArray, sourceData.b, rawImage.a, rawImage.b, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // The frame is compressed to JPEG at quality 90, then decoded with
                    // inSampleSize 2, which halves each side. A 1280x720 frame decodes to 640x360.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream)
                    val imageBytes: ByteArray = byteArrayOutputStream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
                    val rotation: Int = sourceData.c
                    // Rotation is applied only when it is non-zero. A value of 90 turns the bitmap
                    // a quarter turn, so width and height swap.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // The file is created in the cache dir with the prefix "barcodeimage" and
                        // the suffix ".jpg". An IOException is only logged and leaves imagePath
                        // null, so no image path extra is added.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir())
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                        imagePath = file.getAbsolutePath()
                    } catch (e2: IOException) {
                        Log.w("a", "Unable to create temporary file and store bitmap! " + e2)
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.a.a)
                val rawResult = result.a
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.d.toString())
                val rawBytes: ByteArray? = rawResult.b
                // Raw bytes are added only when present and not empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = rawResult.e
                if (metadata != null) {
                    // Each metadata extra is added only when its key is present. The orientation
                    // is stored as an Int, and the others as strings.
                    if (metadata.containsKey(go.k_2.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[go.k_2.UPC_EAN_EXTENSION]!!.toString())
                    }
                    val number = metadata[go.k_2.ORIENTATION] as Number?
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.toInt())
                    }
                    val errorCorrectionLevel = metadata[go.k_2.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val iterable = metadata[go.k_2.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (iterable != null) {
                        // Segments are numbered from 0 in the order they are iterated, giving
                        // SCAN_RESULT_BYTE_SEGMENTS_0, SCAN_RESULT_BYTE_SEGMENTS_1 and so on.
                        var segmentIndex = 0
                        for (segment in iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before captureManager.a() runs.
                activity.setResult(-1, intent)
                captureManager.a()
                return
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                Async.b(first as CompletableFuture<Any?>, second as Callable<Any?>)
                return
            }
            8 -> {
                // Hands the renderer and the runnable to EglRenderer.a.
                EglRenderer.a(first as EglRenderer, second as Runnable)
                return
            }
            else -> {
                val activity = first as VocalCallActivity
                val error = second as Exception
                // When localizedMessage is null, the message reads "Failed to process audio data:
                // Unknown error".
                activity.showMessage("Failed to process audio data: ${error.localizedMessage ?: "Unknown error"}", false)
                return
            }
        }
    }
}
