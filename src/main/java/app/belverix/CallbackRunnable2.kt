/*
 * Each run casts target to the type tied to kind and performs that case's action once, and a
 * mismatched pair fails with ClassCastException at the cast. The foreground check and the
 * viewer-count poll repeat only by posting follow-up work with Handler delays. Kind 16 instead
 * loops in place, sleeping its thread until the service reports destroyed. Other cases tear down
 * the recorder's encoder, start UI work from fragments, restart the app, or load a wallet page in
 * a fresh WebView.
 */
package app.belverix

import android.app.usage.UsageEvents
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.room.UiActionTask
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks7.showFragmentToast
import glip.gg.R
import kotlinx.coroutines.launch
import app.media4.openWithChooser
import app.media4.publishFile
import app.media4.UiUtils
import app.media3.WebViewHelper
import java.io.File
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.creator.creator.stream.StreamViewerManager
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.player.PlayEarnService
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.util.AdminOptionsDialog
import tv.heyo.app.wallet.WalletWebBrowserActivity

/** Runs one of several unrelated actions on [target], chosen by [kind]. */
class CallbackRunnable2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                // Library code merged in here by R8 (future and task cancellation, a reference
                // count, ExoPlayer's player controls, Firestore's local store, RevenueCat and WebRTC
                // helpers): the app builds no runnable of these kinds, and the libraries run their own.
            }
            // Checks whether the recorded app is still in front. It reads usage events for the
            // last hour, and if another package was most recently brought forward it fades the
            // bubble label and, 2000 ms later, runs UiActionTask kind 6 on the service.
            12 -> {
                val floatingBubbleService = target as FloatingBubbleService
                val app = floatingBubbleService.recorderTask
                // With no recorder task or no package name, nothing runs and no next check is
                // posted, so the periodic check stops here.
                if (app != null && app.packageName != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 3,600,000 ms is one hour, so the window runs from an hour before now up to
                    // now.
                    val events =
                        floatingBubbleService.usageStatsManager!!.queryEvents(currentTimeMillis - 3600000, currentTimeMillis)
                    val event = UsageEvents.Event()
                    var packageName: String? = null
                    while (events.hasNextEvent()) {
                        events.getNextEvent(event)
                        // Type 1 is the platform's code for an activity moving to the foreground.
                        // Later matches overwrite earlier ones, so packageName ends as the most
                        // recent such package, or null if the hour had none.
                        if (event.eventType == 1) {
                            packageName = event.packageName
                        }
                    }
                    Log.d("FloatingBubbleService", "app in foreground: $packageName")
                    if (packageName != floatingBubbleService.recorderTask!!.packageName) {
                        val bubbleViews = floatingBubbleService.bubbleViews
                        if (bubbleViews != null) {
                            val textView = bubbleViews.label as TextView?
                            if (textView != null) {
                                UiUtils.fadeOut(textView)
                            }
                        }
                        // Handler() with no arguments binds to the calling thread's Looper, so
                        // this case must run on a thread that has one.
                        Handler().postDelayed(UiActionTask(floatingBubbleService, 6), 2000L)
                    }
                    // The next check is posted 10,000 ms out only while the service is active and
                    // not paused; otherwise the cycle ends after this pass.
                    if (!FloatingBubbleService.isPaused && FloatingBubbleService.isActive) {
                        floatingBubbleService.handler?.postDelayed(floatingBubbleService.foregroundCheckRunnable, 10000L)
                    }
                }
            }
            // Tears down in a set order: the encoder first, then the GL thread's codec surface,
            // then the GL thread itself, then the video worker.
            13 -> {
                val screenRecorder = target as ScreenRecorder
                val mediaCodec = screenRecorder.videoEncoder
                if (mediaCodec != null) {
                    try {
                        mediaCodec.stop()
                    } catch (e11: IllegalStateException) {
                        e11.printStackTrace()
                    } finally {
                        // Release runs in finally, so the encoder is freed even when stop throws
                        // IllegalStateException. The field is then cleared so later teardown skips
                        // it.
                        screenRecorder.videoEncoder!!.release()
                    }
                    screenRecorder.videoEncoder = null
                }
                val glThread = screenRecorder.glThread
                if (glThread != null) {
                    glThread.removeMediaCodecSurface()
                    screenRecorder.glThread!!.stop()
                }
                screenRecorder.videoWorker.quit()
            }
            // Fetches the viewer count now, then posts a new kind-14 runnable 30,000 ms later
            // while isStreaming holds, giving one fetch every 30 s. Once streaming stops, the
            // chain ends after one last fetch.
            14 -> {
                val cameraStreamActivity = target as CameraStreamActivity
                StreamViewerManager.fetchViewerCount()
                if (cameraStreamActivity.isStreaming) {
                    Handler().postDelayed(CallbackRunnable2(cameraStreamActivity, 14), 30000L)
                }
            }
            16 -> {
                val playEarnService = target as PlayEarnService
                // do-while always makes at least one pass, even if destroyed is already set. Each
                // pass sleeps 10 s, so this blocks its thread until the service stops.
                do {
                    Thread.sleep(10000L)
                    val currentTimeMillis = System.currentTimeMillis()
                    val events =
                        playEarnService.usageStatsManager!!.queryEvents(currentTimeMillis - 3600000, currentTimeMillis)
                    val event = UsageEvents.Event()
                    var packageName: String? = null
                    while (events.hasNextEvent()) {
                        events.getNextEvent(event)
                        if (event.eventType == 1) {
                            packageName = event.packageName
                        }
                    }
                    Log.d("PlayEarnService", "app in foreground: $packageName")
                    if (packageName == playEarnService.targetPackage) {
                        val powerManager = playEarnService.powerManager
                        // Count the time unless the screen is known to be off.
                        if (!(powerManager != null && !powerManager.isInteractive)) {
                            // Adds exactly one sleep interval, so six qualifying passes in a row
                            // add 60,000 ms.
                            playEarnService.pendingPlayTimeMillis += 10000L
                        }
                    }
                    // Progress syncs once more than 60 s (60000 ms) have passed since
                    // lastHeartbeatTime.
                    if (System.currentTimeMillis() - playEarnService.lastHeartbeatTime > 60000L) {
                        playEarnService.submitHeartbeat()
                    }
                } while (!playEarnService.destroyed)
            }
            17 -> {
                val creatorLandingFragment = target as CreatorLandingFragment
                val string = creatorLandingFragment.getString(R.string.launch_auto_montage)
                VideoPickerActivity.VideoPickerLauncher.launchFromFragment(creatorLandingFragment, 2, string)
            }
            18 -> {
                val shareVideoFragment = target as ShareVideoFragment
                val context = shareVideoFragment.requireContext()
                // shareUrl must be set here, since !! throws NullPointerException when it is null.
                // A null result from publishFile is treated as a failed save.
                val contentItem = publishFile(
                    context,
                    File(shareVideoFragment.shareUrl!!),
                    isImage = shareVideoFragment.isImage
                )
                // On success the user sees a saved toast, then a chooser for the published item,
                // and the dialog closes. On failure only the error toast shows and the fragment
                // stays open.
                if (contentItem != null) {
                    if (shareVideoFragment.isImage) {
                        shareVideoFragment.showFragmentToast(shareVideoFragment.getString(R.string.image_saved))
                    } else {
                        shareVideoFragment.showFragmentToast(shareVideoFragment.getString(R.string.video_saved))
                    }
                    val activity = shareVideoFragment.requireActivity()
                    openWithChooser(activity, contentItem)
                    shareVideoFragment.dismiss()
                } else {
                    shareVideoFragment.showFragmentToast(shareVideoFragment.getString(R.string.error_save_file))
                }
            }
            19 -> {
                val videoTrimFragment = target as VideoTrimFragment
                val binding = videoTrimFragment.binding
                if (binding != null) {
                    // Pads the scroll view left and right by the scrub view's x position,
                    // truncated toward zero: an x of 48.7 px gives 48 px on each side. With no
                    // binding, nothing changes.
                    binding.containerScrollView.setPadding(
                        binding.scrubView.getX().toInt(),
                        0,
                        videoTrimFragment.binding!!.scrubView.getX().toInt(),
                        0
                    )
                }
            }
            20 -> {
                // A debounce flag reset merged in here by R8 from code the tree does not hold; the app
                // builds no runnable of this kind.
            }
            // Restarts the app: it fetches its own launch intent, finishes this activity and those
            // below it with the same affinity, starts the launch intent, then ends the process
            // with status 0.
            21 -> {
                val dialog = target as AdminOptionsDialog
                val launchIntent =
                    dialog.requireContext().packageManager.getLaunchIntentForPackage(
                        dialog
                            .requireContext().packageName
                    )
                dialog.requireActivity()
                    .finishAffinity()
                dialog.requireActivity()
                    .startActivity(launchIntent)
                System.exit(0)
            }
            else -> {
                // Reached by kind 15, by 0, by negatives and by anything above 21. It loads a page
                // in a new WebView built on the application context and passes the original
                // WebView's current URL as an encoded query value.
                val jsBridge = target as WalletWebBrowserActivity.WalletJsBridge
                val originalWebView = jsBridge.webView
                Log.d("WalletBrowser", "original webview url: " + originalWebView.url)
                val activity: AppCompatActivity = jsBridge.activity
                val webView = WebView(activity.getApplicationContext())
                if (Build.VERSION.SDK_INT >= 26) {
                    webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
                }
                WebViewHelper.setUpWebView(webView, activity, null)
                // Uri.encode percent-escapes reserved characters, so a URL like a/b?c=d goes in as
                // a%2Fb%3Fc%3Dd and stays one parameter.
                webView.loadUrl("https://app.example/set-wallet-connected/?url=" + Uri.encode(originalWebView.url))
            }
        }
    }
}
