package androidx.camera.core.impl

import android.graphics.SurfaceTexture
import android.view.Surface
import android.webkit.WebView
import app.clicks2.ClickActionHandler
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import decoder.DecoderCounters
import glip.gg.R
import java.util.concurrent.CountDownLatch
import logging.Logger
import org.webrtc.VideoFileRenderer
import player.Cleaner
import player.StreamRetryState
import source.Stream
import streaming.Schedulers
import streaming.Session
import streaming.Trace
import tasks.Scheduler
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import video.VideoEventListener
import app.media3.hide
import app.media3.show
import work.StreamTask

/**
 * kind selects the action, and arg1 and arg2 are cast to the types that branch expects.
 */
class DispatchTask(val kind: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val target = arg1 as com.google.android.exoplayer2.audio.a_2.a_3
                val decoderOutcome = arg2 as DecoderCounters

                // The empty synchronized block still acquires the counters' monitor. Under the
                // Java memory model, writes made by other threads under that lock are visible
                // before the counters are read.
                synchronized(decoderOutcome) {
                }

                val contentResolver = target.b
                contentResolver.F(decoderOutcome)
            }
            2 -> {
                val dispatcher = arg1 as VideoEventListener.EventDispatcher
                val counters = arg2 as DecoderCounters

                synchronized(counters) {
                }

                val contentResolver1 = dispatcher.listener
                contentResolver1.onCountersUpdated(counters)
            }
            3 -> {
                val view = arg1 as SphericalGLSurfaceView
                val newSurfaceTexture = arg2 as SurfaceTexture

                val oldSurfaceTexture = view.g
                val oldVideoSurface = view.h

                val newVideoSurface = Surface(newSurfaceTexture)
                view.g = newSurfaceTexture
                view.h = newVideoSurface

                // Listeners get the new surface before the old texture and surface are released.
                // Neither old one exists on the first call, hence the null checks.
                for (listener in view.a) {
                    listener.d(newVideoSurface)
                }

                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release()
                }

                if (oldVideoSurface != null) {
                    oldVideoSurface.release()
                }
            }
            4 -> {
                val receiver = arg1 as StreamRetryState.Receiver

                // Checking first skips building the log message when tracing is off. The owner is
                // identified by its identity hash in hex.
                val isEnabled = Trace.isEnabled()
                val retryState = receiver.owner
                if (isEnabled) {
                    Trace.log(retryState.javaClass.simpleName, "(%x) Stream received: %s", System.identityHashCode(retryState), arg2)
                }

                retryState.handleStream(arg2)
            }
            5 -> {
                val cleaner = arg1 as Cleaner
                val stream = arg2 as Stream

                stream.startStream()
                val scheduler = Schedulers.main
                // The subscription is kept on the cleaner after the stream has started.
                cleaner.subscription = Scheduler.schedule(StreamTask(cleaner, 1), scheduler)
            }
            0 -> {
                val futureList = arg1 as DeferrableSurface
                val stackTrace: String = arg2 as String
                try {
                    // Blocks until the termination future completes. A failure is logged with the
                    // stack trace captured by the caller, then rethrown.
                    futureList.e.get()
                    futureList.e(DeferrableSurface.h.decrementAndGet(), DeferrableSurface.g.get(), "Surface terminated")
                } catch (e: Exception) {
                    val lock = futureList.a
                    Logger.log("DeferrableSurface", "Unexpected surface termination for " + futureList + "\nStack Trace:\n" + stackTrace, null)
                    // c and b are read under lock a so the message shows consistent values.
                    synchronized(lock) {
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", futureList, futureList.c, futureList.b), e)
                    }
                }
            }
            6 -> {
                val session = arg1 as Session
                val perfMonSession = arg2 as Runnable

                // The runnable always runs before the resource is released.
                perfMonSession.run()
                session.resource.release()
            }
            7 -> {
                val videoFileRenderer = arg1
                val ccStreamManager = arg2
                VideoFileRenderer.c(videoFileRenderer as VideoFileRenderer, ccStreamManager as CountDownLatch)
            }
            8 -> {
                val it = arg1 as Exception
                val cameraStreamActivity = arg2 as CameraStreamActivity

                // A null message becomes empty, which leads to the error screen.
                val str: String = it.message ?: ""
                // This error closes the activity instead of offering a retry.
                if (str.contains("Endpoint malformed")) {
                    cameraStreamActivity.finish()
                } else {
                    val binding = cameraStreamActivity.binding
                    binding.streamView.stop()
                    binding.streamButton.setImageResource(R.drawable.ic_cross_red)
                    binding.streamButton.setBackgroundResource(R.drawable.rounded_rectangle_trans_error)
                    binding.offlineText.setText(cameraStreamActivity.getString(R.string.your_offline))
                    binding.retryButton.setText(cameraStreamActivity.getString(R.string.try_again))
                    binding.retryButton.setOnClickListener(ClickActionHandler(0, cameraStreamActivity, str))
                    val group = binding.camera
                    group.hide()
                    val layout = binding.streamSettings
                    layout.hide()
                    val clayout = binding.dropNft
                    clayout.hide()

                    val errorGroup = binding.errorScreen
                    errorGroup.show()
                }
            } else -> {
                val target = arg1
                val script = arg2

                (target as WebView).evaluateJavascript(script as String, null)
            }
        }
    }

}
