// Branches of DispatchTask that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.dispatch5

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.impl.n_2
import androidx.camera.core.impl.p_2
import androidx.camera.core.impl.x_2
import androidx.camera.view.PreviewView
import androidx.constraintlayout.motion.widget.c_2
import androidx.fragment.app.strictmode.Violation
import app.callbacks2.CallbackDispatcher
import app.callbacks2.PreviewSurfaceRequest
import app.callbacks2.ShutdownExecutor
import app.checks.LiveDataUtils
import app.futures.ListenableFutureCompat
import app.futureutils.FutureUtils
import app.grpc.ChannelCallProvider
import app.log.DebugLog
import app.rpc.RpcChannel
import app.media3.hide
import app.media3.show
import com.google.android.exoplayer2.audio.a_2
import com.google.android.gms.internal.firebase_auth_api.k7_2
import tv.heyo.app.feature.chat.VideoTrimActivity

object DispatchTaskAside {
  /**
   * 0: release the camera and complete the release future
   * 1: remove the owner from its registry and notify its listener
   * 2: shut down the executor and quit the handler thread
   * 3: remove a camera entry; when none remain, complete and clear the pending completer
   * 4: pass a surface request to the preview view's provider
   * 5: set or clear the view tags
   * 6: log and rethrow a fragment strict mode violation
   * 7: pass a name to the audio event listener
   * 8: reset the channel after the connectivity attempt timer elapsed
   * 9: trim complete
   */
  fun asideBranches(kind: Int, target: Any, payload: Any) {
    // target and payload are non-null, and each branch casts them to its own types. A kind outside
    // 0 to 9 does nothing.
    when (kind) {
      0 -> {
        val completer = payload as ListenableFutureCompat.Completer<Void>
        val camera = target as CameraImpl
        // The release future is created once and reused, so repeated calls share it. A camera
        // already RELEASED gets a future that has already completed.
        if (camera.releaseFuture == null) {
          if (camera.state !== CameraImpl.State.RELEASED) {
            camera.releaseFuture = ListenableFutureCompat.getFuture(CallbackAdapter(camera, 0))
          } else {
            camera.releaseFuture = FutureUtils.immediateFuture(null)
          }
        }
        val future = camera.releaseFuture
        when (camera.state) {
          // The check requires that no close is in progress. The release is then finished at once.
          CameraImpl.State.INITIALIZED, CameraImpl.State.PENDING_OPEN -> {
            LiveDataUtils.checkState(null, camera.closeFuture == null)
            camera.setState(CameraImpl.State.RELEASING)
            LiveDataUtils.checkState(null, camera.hasOpenCaptureSession())
            camera.finishRelease()
          }
          // In these states the release finishes now only if the capture session has already been
          // released. Otherwise the state is set to RELEASING and finishRelease is not called
          // here.
          CameraImpl.State.CLOSING, CameraImpl.State.OPENING, CameraImpl.State.REOPENING, CameraImpl.State.RELEASING -> {
            val captureSessionReleased: Boolean = camera.captureSession.isReleased()
            camera.setState(CameraImpl.State.RELEASING)
            if (captureSessionReleased) {
              LiveDataUtils.checkState(null, camera.hasOpenCaptureSession())
              camera.finishRelease()
            }
          }
          // An open camera is closed here, and finishRelease is not called in this branch.
          CameraImpl.State.OPENED -> {
            camera.setState(CameraImpl.State.RELEASING)
            camera.closeCamera()
          }
          else -> {
            // Every other state only logs. The future is still linked to the completer below.
            camera.logWarning("release() ignored due to being in state: ${camera.state}", null)
          }
        }
        // Runs in every state, so the completer is linked to whatever release future the camera
        // holds.
        FutureUtils.propagate(
          true,
          future,
          completer,
          k7_2.f()
        )
      }

      1 -> {
        val owner = target as AssociatedOwner
        val obj = payload as TrackedItem
        val registry = owner.registry
        // Both removals happen under one hold of registry.lock. untrack and the listener call run
        // after the lock is released.
        synchronized(registry.lock) {
          registry.items.remove(owner)
          registry.pending.remove(owner)
        }
        owner.untrack(obj);
        owner.listener.onRemoved(obj)
      }

      2 -> {
        val dispatcher = target as CallbackDispatcher
        val completer = payload as ListenableFutureCompat.Completer<Void>
        // Without a handler thread nothing is shut down, but the completer is still set.
        if (dispatcher.handlerThread != null) {
          val executor = dispatcher.executor
          if (executor is ShutdownExecutor) {
            val shutdownExecutor = executor as ShutdownExecutor

            // The isShutdown check and the shutdown call happen under the same lock, so only the
            // first caller to get there calls shutdown.
            synchronized(shutdownExecutor.lock) {
              if (!shutdownExecutor.service.isShutdown()) {
                shutdownExecutor.service.shutdown()
              }
            }
          }

          // Quit runs after the executor shutdown.
          dispatcher.handlerThread.quit()
        }
        completer.set(null)
      }

      3 -> {
        val cameraRegistry = target as p_2
        val entry = payload as n_2
        // The entry is removed under cameraRegistry.a. Only when c becomes empty are e and d
        // cleared, and checkNotNull throws IllegalStateException if e is already null at that
        // point.
        synchronized(cameraRegistry.a) {
          cameraRegistry.c.remove(entry)
          if (cameraRegistry.c.isEmpty()) {
            checkNotNull(cameraRegistry.e)
            cameraRegistry.e.set(null)
            cameraRegistry.e = null
            cameraRegistry.d = null
          }
        }
      }

      4 -> {
        val listener = target as PreviewView.a
        val surfaceRequest = payload as PreviewSurfaceRequest
        listener.`this$0`.h.a(surfaceRequest)
      }

      5 -> {
        val motionHelper = target as c_2
        val elements = payload as Array<View>
        // A tag id of -1 skips its loop. Otherwise every view gets the current System.nanoTime()
        // under p, and its tag under q is cleared to null.
        if (motionHelper.p != -1) {
          for (view in elements) {
            view.setTag(motionHelper.p, System.nanoTime())
          }
        }
        if (motionHelper.q != -1) {
          for (view in elements) {
            view.setTag(motionHelper.q, null)
          }
        }
      }

      6 -> {
        val violationTag: String =
          target as String
        val violation: Violation = payload as Violation
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $violationTag", violation)

        // The violation is logged at error level and then thrown as is, so it reaches the caller
        // unless something catches it.
        throw violation as Throwable
      }

      7 -> {
        val listener = target as a_2.a_3
        val obj: String = payload as String
        listener.b.f(obj)
      }
      8 -> {
        val provider = target as ChannelCallProvider
        val channel = payload as RpcChannel
        DebugLog.logDebug("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
        // The timer is cancelled and cleared before the reset is posted, so a later check of timer
        // finds it null.
        if (provider.timer != null) {
          DebugLog.logDebug("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
          provider.timer!!.cancel()
          provider.timer = null
        }
        // The reset is not done inline; it is wrapped in a task and posted to provider.handler.
        val task = x_2(5, provider, channel);
        provider.handler.post(task)
      }

      9 -> {
        val delegate = target as VideoTrimActivity
        val url = payload as String
        val binding = delegate.binding
        (binding.processingVideoView as LinearLayout).hide()
        binding.buttonsLayout.show()
        delegate.saveTrimmedVideo(url, delegate.publishClicked)
      }

    }
  }
}
