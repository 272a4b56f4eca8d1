/*
 * Runs one of four deferred jobs chosen by kind, casting the three untyped arguments to the types
 * that job expects, so a wrong pairing of kind and arguments throws ClassCastException. Kind 1
 * registers a listen target with the camera controller. Kind 2 forwards to the purchases check.
 * Kind 3 binds a square camera preview into the bubble's preview view, and every other kind
 * attaches the overlay view to the window and wires up its web view. No state is kept between
 * runs; everything lives in the objects passed in.
 */
package app.creator.bubble

import android.util.Log
import android.util.Size
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.core.impl.e0_2
import androidx.camera.core.impl.h0_2
import camera.CameraSession
import capture.LensFilter
import capture.LensSelection
import capture.PreviewStage
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import concurrent.PendingResult
import app.ui.binding.BubbleViews
import model.QuerySpec
import sync.CameraController
import sync.ListenTarget
import sync.TargetPurpose
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.StreamRecorder
import app.media3.dpToPx
import util.prepareWebView
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable shared by several call sites; [kind] selects which task runs with the given arguments.
 */
class BubbleTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val controller = first as CameraController
                val registration = second as CameraController.Registration
                val query = third as QuerySpec
                val idGenerator = controller.idGenerator
                // Ids are handed out in steps of two: if idGenerator.a holds 4, this target gets 4
                // and the next registration gets 6.
                val targetId = idGenerator.a
                idGenerator.a = targetId + 2
                registration.targetId = targetId
                val target = ListenTarget(query, targetId, controller.store.metadata().lastVersion(), TargetPurpose.LISTEN)
                // The registration gets its id and target before listen is called.
                registration.target = target
                controller.listener.listen(target)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
                    first as com.android.billingclient.api.a_2,
                    second as AtomicBoolean,
                    third as Callback<Boolean>
                )
            }
            3 -> {
                val service = first as FloatingBubbleService
                val cameraProviderFuture: Future<*> = second as PendingResult<*>
                val binding = third as BubbleViews
                try {
                    // get() blocks this thread until the provider future completes. A failed or
                    // interrupted wait, like any later error in this branch, is caught and only
                    // logged.
                    service.cameraSession = cameraProviderFuture.get() as CameraSession
                    val builder = PreviewStage.Builder()
                    val options = builder.options
                    // Each side is 100 dp converted to pixels, giving a square size. It is stored
                    // under the same option that the check below reads back as the resolution.
                    val size = Size(dpToPx(100f), dpToPx(100f))
                    options.B(e0_2.d, size)
                    val aspectRatioOption = e0_2.b
                    var aspectRatio: Any? = null
                    try {
                        aspectRatio = options.a(aspectRatioOption)
                    } catch (ignored: IllegalArgumentException) {
                        // option not set
                    }
                    // The size set above is always found by the resolution lookup, so this check
                    // throws whenever the aspect-ratio option is also set. That throw is caught
                    // and logged, and no preview is bound.
                    if (aspectRatio != null) {
                        val resolutionOption = e0_2.d
                        var resolution: Any? = null
                        try {
                            resolution = options.a(resolutionOption)
                        } catch (ignored: IllegalArgumentException) {
                            // option not set
                        }
                        if (resolution != null) {
                            throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                        }
                    }
                    val preview = PreviewStage(builder.buildConfig())
                    preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                    val filters: LinkedHashSet<LensFilter> = LensSelection.Builder().filters
                    filters.add(h0_2(0))
                    val selector = LensSelection(filters)
                    // The session is unbound before the new preview is bound. Both calls go
                    // through the property assigned above.
                    service.cameraSession!!.unbind()
                    service.cameraSession!!.bind(service, selector, preview)
                } catch (e: Exception) {
                    Log.e("FloatingBubbleService", "Use case binding failed", e)
                }
            }
            else -> {
                // Reached for any kind other than 1, 2 or 3.
                val ui = first as ServiceOverlayUI
                val viewGroup = second as ViewGroup
                val params = third as WindowManager.LayoutParams
                // The view is added to the window first. overlayBinding must then be non-null, or
                // the run throws.
                ui.windowManager.addView(viewGroup, params)
                val webView = ui.overlayBinding!!.webView
                prepareWebView(webView)
                // Only a StreamRecorder receives the web view; any other recorder, or null, is
                // left unchanged.
                val streamRecorder = ui.recorder as? StreamRecorder
                if (streamRecorder != null) {
                    streamRecorder.webView = ui.overlayBinding!!.webView
                }
            }
        }
    }
}
