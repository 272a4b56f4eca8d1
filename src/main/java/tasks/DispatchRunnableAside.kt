// Branches of DispatchRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package tasks

import android.app.Activity
import android.text.TextUtils
import android.view.Surface
import androidx.camera.core.impl.f0_2
import androidx.camera.core.impl.f1_2
import androidx.fragment.app.u0_2
import auth.TokenFetcher
import cameracore.CameraSnapshot
import cameracore.CameraUseCase
import cameracore.ImageCaptureUseCase
import cameracore.PreviewRequest
import cameracore.SurfaceResult
import checks.StateChecks
import com.google.firebase.firestore.core.ActivityScope
import dispatch.CameraController
import dispatch.CaptureSession
import app.handlers.BoundActionRunner
import loader.TaskLoader
import logging.Logger
import remote.ConnectivityMonitor
import remote.RemoteStore
import state.OnlineState
import util.collection.ResultCallback
import org.json.JSONObject
import app.rewards.Platform
import app.rewards.TaskAction
import tv.heyo.app.feature.web.WebSupportHandler

object DispatchRunnableAside {
    /**
     * kind picks the branch, and each branch casts its two values to the types it expects. A kind
     * outside 0 to 11 matches no branch and does nothing.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                val holder = this.target as androidx.appcompat.app.g_2.a_2
                val runnable = this.argument as Runnable
                // The finally block runs holder.a() even when the runnable throws, and the
                // exception still propagates to the caller.
                try {
                    runnable.run()
                } finally {
                    holder.a()
                }
            }
            1 -> {
                val controller = this.target as CameraController
                val closingUseCases = this.argument as Collection<*>
                // Collects only the use cases actually removed here. The later detach steps run
                // only when at least one was removed.
                val detachedUseCases: MutableList<CameraUseCase> = ArrayList()

                @Suppress("UNCHECKED_CAST")
                for (useCase in closingUseCases as Collection<CameraUseCase>) {
                    val attachState = controller.attachState
                    // Attach entries are keyed by the use case's name followed by its hash code.
                    // For example, a use case named Preview with hash 123 has the key Preview123,
                    // and the same key is rebuilt for the removal.
                    val useCaseId = useCase.getName() + useCase.hashCode()
                    val attachInfo = attachState.b
                    if (attachInfo.containsKey(useCaseId)) {
                        val info = attachInfo.get(useCaseId) as f1_2.a_2
                        // An entry is removed and counted only when info.b is true. Other entries
                        // stay in the map.
                        if (info.b) {
                            val removedId = useCase.getName() + useCase.hashCode()
                            controller.attachState.b.remove(removedId)
                            detachedUseCases.add(useCase)
                        }
                    }
                }

                if (!detachedUseCases.isEmpty()) {
                    controller.debugLog("Use cases [" + TextUtils.join(", ", detachedUseCases) + "] now DETACHED for camera", null)

                    for (detachedUseCase in detachedUseCases) {
                        if (detachedUseCase is ImageCaptureUseCase) {
                            break
                        }
                    }

                    // The capture config is updated before checking whether anything is still
                    // attached.
                    controller.updateCaptureConfig()
                    // With nothing left attached, the camera is shut down in this order: control
                    // reset, session updated, control made inactive, and a fresh CaptureSession
                    // installed. The close for the current state follows.
                    if (controller.attachState.b().isEmpty()) {
                        controller.cameraControl.reset()
                        controller.updateSession()
                        controller.cameraControl.setActive(false)
                        controller.captureSession = CaptureSession()
                        controller.debugLog("Closing camera.", null)

                        // An OPENED camera is closed, and an open in progress is moved to CLOSING.
                        // A pending open returns to INITIALIZED, and any other state is only
                        // logged.
                        when (controller.state) {
                            CameraController.State.OPENED -> {
                                controller.setState(CameraController.State.CLOSING)
                                controller.closeCamera()
                            }
                            CameraController.State.OPENING, CameraController.State.REOPENING -> {
                                // The close is finished at once only if a scheduled reopen was
                                // cancelled. checkState then requires that finishing is possible.
                                val cancelledOpen = controller.stateCallback.cancelScheduledReopen()
                                controller.setState(CameraController.State.CLOSING)
                                if (cancelledOpen) {
                                    StateChecks.checkState(null, controller.canFinishClose())
                                    controller.finishClose()
                                }
                            }
                            CameraController.State.PENDING_OPEN -> {
                                // A pending open must not hold a camera device yet.
                                StateChecks.checkState(null, controller.cameraDevice == null)
                                controller.setState(CameraController.State.INITIALIZED)
                            }
                            else -> controller.debugLog("close() ignored due to being in state: " + controller.state, null)
                        }
                    } else {
                        // Some use cases are still attached, so the camera is opened for them and
                        // the session updated. A camera that is already OPENED also restarts its
                        // session.
                        controller.openIfAttached()
                        controller.updateSession()
                        if (controller.state == CameraController.State.OPENED) {
                            controller.restartSession()
                        }
                    }
                }
            }
            2 -> {
                val controller = this.target as CameraSnapshot
                val listener = this.argument as f0_2.a_2
                listener.a(controller)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = this.target as ResultCallback<Any>
                val surface = this.argument as Surface
                cb.accept(SurfaceResult(3, surface))
            }
            4 -> {
                val view = this.target as androidx.camera.view.e_2
                val preview = this.argument as PreviewRequest
                val previewProvider = view.h
                // The stored preview is cleared only when it is the same request being handled, so
                // a different preview set in between stays in place.
                if (previewProvider != null && previewProvider == preview) {
                    view.h = null
                    view.g = null
                }
                val previewRotationProvider = view.l
                // Any rotation provider is detached and dropped, whatever preview it was tied to.
                if (previewRotationProvider != null) {
                    (previewRotationProvider as BoundActionRunner).detachPreview()
                    view.l = null
                }
            }
            5 -> {
                u0_2.a(this.target as u0_2, this.argument as u0_2.b_2)
            }
            6 -> {
                val request = this.target as com.google.android.exoplayer2.drm.b_2.a_2
                val session = this.argument as com.google.android.exoplayer2.drm.b_2

                session.h(request.a, request.b)
            }
            7 -> {
                val task = this.target as TaskLoader.Worker
                val exception = this.argument as Exception
                task.listener.onError(exception)
            }
            8 -> {
                val callback = this.target as TokenFetcher.Callback
                val s = this.argument as String
                callback.onSuccess(s)
            }
            9 -> {
                val activityObject = this.target as Activity
                val runnable = this.argument as Runnable

                // Looks up the headless fragment kept under the tag
                // FirestoreOnStopObserverFragment, so repeated calls reuse one fragment per
                // activity.
                var scopeFragment: ActivityScope.b_2? = ActivityScope.a(ActivityScope.b_2::class.java,
                    activityObject.fragmentManager.findFragmentByTag("FirestoreOnStopObserverFragment"),
                    "FirestoreOnStopObserverFragment")

                // A missing fragment, or one being removed, is replaced by a new one.
                // executePendingTransactions adds it at once, so the next call finds it by tag
                // instead of adding a second one.
                if (scopeFragment == null || scopeFragment.isRemoving) {
                    scopeFragment = ActivityScope.b_2()
                    activityObject.fragmentManager.beginTransaction().add(scopeFragment, "FirestoreOnStopObserverFragment").commitAllowingStateLoss()
                    activityObject.fragmentManager.executePendingTransactions()
                }

                val scopeFragmentFinalRef = scopeFragment!!.a

                // The runnable is added to the fragment's list while holding that object's lock.
                synchronized(scopeFragmentFinalRef) {
                    scopeFragmentFinalRef.a.add(runnable)
                }
            }
            10 -> {
                /** network reachability watcher */
                val remoteStore = this.target as RemoteStore
                val state = this.argument as ConnectivityMonitor.NetworkStatus

                // Only REACHABLE counts as available. Any other status is treated as not
                // available.
                val networkAvailable = state == ConnectivityMonitor.NetworkStatus.REACHABLE
                val onlineState = remoteStore.onlineStateTracker

                // Streams are left alone in three cases: the network is reachable while the state
                // is ONLINE, unreachable while OFFLINE, or the store may not use the network. For
                // example, REACHABLE with an OFFLINE state, when the network may be used, passes
                // on to the restart.
                if (networkAvailable && onlineState.state == OnlineState.ONLINE
                    || state == ConnectivityMonitor.NetworkStatus.UNREACHABLE && onlineState.state == OnlineState.OFFLINE
                    || !remoteStore.canUseNetwork)
                    return

                Logger.debug("RemoteStore", "Restarting streams for network reachability change.")
                remoteStore.restartNetwork()
            }
            11 -> {
                val json = this.target as JSONObject
                val handler = this.argument as WebSupportHandler

                try {
                    // The request is marked as a game-recording action. Unless appLocation equals
                    // the web platform value (ignoring case), onlyGameRecordAllowed is set as
                    // well.
                    json.put("postAction", TaskAction.RECORD_GAME.type)
                    if(!json.optString("appLocation").equals(Platform.WEB.value, true))
                        json.put("onlyGameRecordAllowed", true)

                    handler.handleRecordGame(json)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
