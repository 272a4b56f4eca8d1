package app.window.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import calls.CallActionListener
import camera.CameraSession
import camera.FrameCallback
import cleanup.ReleaseQueue
import com.revenuecat.purchases.google.BillingWrapper
import gallery.GalleryItem
import glip.gg.R
import glips.GlipLauncher
import java.util.Date
import java.util.concurrent.CountDownLatch
import layoutinfo.SdkInitResult
import listeners.ListenerStore
import media.showMessage
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import scan.ScanResult
import seeking.SeekTable
import tasks.CallbackTask
import timing.TimedRunner
import tv.heyo.app.creator.creator.StreamManager
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.isAttached
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletHelper
import video.VideoEventListener

/**
 * Runs one of several small deferred actions, chosen by [kind], on the two given objects.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Each kind fixes the types of first and second, and a mismatch throws ClassCastException.
     * Kind 4 and any unlisted kind fall to the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val callbackHolder = first as androidx.window.layout.adapter.sidecar.b_2.b_3
                val newLayoutInfo = second as SdkInitResult
                callbackHolder.c.accept(newLayoutInfo)
            }
            1 -> {
                val dispatcher = first as com.google.android.exoplayer2.audio.a_2.a_3
                val error = second as Exception
                dispatcher.b.j(error)
            }
            2 -> {
                val period = first as com.google.android.exoplayer2.source.o_2
                val seekTable = second as SeekTable
                // -9223372036854775807L stands for an unset duration
                period.y = if (period.r == null) seekTable else SeekTable.NotSeekable(-9223372036854775807L)
                // The duration comes from the passed table even when y gets the non-seekable one.
                period.z = seekTable.durationUs()
                // Live only when F is -1 and the table reports no duration.
                val live = period.F == -1L && seekTable.durationUs() == -9223372036854775807L
                period.A = live
                period.B = if (live) 7 else 1
                (period.g as com.google.android.exoplayer2.source.p_2).b(period.z, seekTable.isSeekable(), period.A)
                if (!period.v) {
                    period.y()
                }
            }
            3 -> {
                val dispatcher = first as VideoEventListener.Dispatcher
                val decoderName = second as String
                dispatcher.listener.onDecoderReleased(decoderName)
            }
            5 -> {
                val runner = first as TimedRunner
                val task = second as Runnable
                // The time is stamped before the task runs, so it is updated even if the task
                // throws.
                runner.lastRunTime = Date().time
                task.run()
            }
            6 -> {
                val store = first as ListenerStore
                val listener = second
                com.google.android.gms.common.internal.n_2.j(listener)
                // Both removals and the release happen under the owner's lock, so another holder
                // of that lock never sees a partial removal.
                synchronized(store.owner.lock) {
                    store.pending.remove(listener)
                    store.active.remove(listener)
                    ReleaseQueue.shared.release(listener)
                }
            }
            7 -> {
                val session = first as CameraSession
                val frameCallback = second as FrameCallback
                val controller = session.controller
                val camera = controller.camera
                // Without a camera in preview the request is dropped, not queued.
                if (camera != null && controller.previewing) {
                    // The shared one-shot callback is reused and pointed at this frame callback
                    // before it is armed.
                    val oneShotCallback = controller.oneShotCallback
                    oneShotCallback.frameCallback = frameCallback
                    camera.setOneShotPreviewCallback(oneShotCallback)
                }
            }
            8 -> BillingWrapper.f(first as com.android.billingclient.api.d_2, second as BillingWrapper)
            9 -> EglRenderer.d(first as EglRenderer, second as CountDownLatch)
            10 -> VideoFileRenderer.b(first as VideoFileRenderer, second as VideoFrame)
            11 -> {
                val fragment = first as GlipsGalleryFragment
                val glipItem = second as GalleryItem.Glip
                // Skipped when detached, since requireContext throws once the fragment has no
                // context.
                if (fragment.isAttached()) {
                    val context = fragment.requireContext()
                    GlipLauncher.open(context, glipItem.link)
                }
            }
            12 -> {
                val result = first as ScanResult
                val activity = second as ScanActivity
                val data = result.text
                try {
                    // Null or empty scans are ignored and the screen stays open.
                    if (!data.isNullOrEmpty()) {
                        activity.showScanState(true, false)
                        activity.codeScanner.i()
                        val intent = Intent()
                        intent.putExtra("QR_DATA", data)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                } catch (e: IllegalArgumentException) {
                    activity.showScanState(false, false)
                }
            }
            13 -> {
                val context = first as Context
                val source = second as String
                // When not connected, this connects first and passes a task built from the same
                // context and source.
                if (WalletHelper.isConnected()) {
                    WalletHelper.openWallet(context, source)
                } else {
                    WalletHelper.connect(context, source, CallbackTask(15, context, source))
                }
            }
            14 -> {
                val activity = first as VocalCallActivity
                val message = second as String
                val dialog = AlertDialogBuilder(activity)
                dialog.title(text = "Call Ending")
                dialog.message(text = message)
                dialog.positiveButton(text = "OK", click = CallActionListener(activity, 1))
                dialog.show()
            }
            else -> {
                val errorType = first as StreamManager.ErrorType
                val context = second as Context
                // Any other error type gets the generic start-failure text.
                val message = when (errorType) {
                    StreamManager.ErrorType.AUTH_ERROR -> context.getString(R.string.auth_error_stream)
                    StreamManager.ErrorType.CONNECTION_ERROR -> context.getString(R.string.error_connecting_stream)
                    else -> context.getString(R.string.error_starting_stream)
                }
                showMessage(context, message)
            }
        }
    }
}
