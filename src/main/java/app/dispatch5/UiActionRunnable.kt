package app.dispatch5

import androidx.camera.view.PreviewView
import camera.SurfaceRequest
import camera.UseCase
import events.Event
import events.EventHandler
import app.feed4.BaseVideoListModel
import kotlin.jvm.internal.Ref
import remote.StreamHeadersHandler
import rpc.Headers
import app.callbacks7.showToast
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.floatingbubble.BubbleBaseLayout
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.ui.base.VideoListFragment

/** Runs one of several deferred UI and camera actions, chosen by [caseId]. */
class UiActionRunnable(val caseId: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * caseId picks the action, and target and argument are cast to the types that case expects, so
     * a mismatched pair throws ClassCastException when run. Any caseId not listed falls to the
     * follow-toggle branch.
     */
    override fun run() {
        when (caseId) {
            0 -> (target as androidx.camera.core.impl.e_2).c(argument as androidx.camera.core.impl.g_2)
            1 -> {
                val camera = target as CameraImpl
                val useCase = argument as UseCase
                camera.debugLog("Use case $useCase RESET", null)
                // The attach-state key is the use case name plus its hash code, so two use cases
                // with the same name stay separate entries.
                camera.useCaseAttachState.updateUseCase("${useCase.name}${useCase.hashCode()}", useCase.sessionConfig)
                camera.resetSession()
                camera.updateSessionConfig()
                // A new session is opened only if the camera is already OPENED; in any other state
                // nothing is opened here.
                if (camera.state == CameraImpl.InternalState.OPENED) camera.openSession()
            }
            2 -> (target as PreviewView.a).a(argument as SurfaceRequest)
            4 -> ((target as Map.Entry<*, *>).key as EventHandler).handle(argument as Event)
            5 -> (target as StreamHeadersHandler).onHeaders(argument as Headers)
            6 -> {
                val overlay = target as ServiceOverlayUI
                val view = argument as BubbleBaseLayout
                overlay.windowManager.addView(view, view.viewParams)
            }
            7 -> {
                val streamAuthActivity = target as StreamAuthActivity
                val objectRef = argument as Ref.ObjectRef<*>
                // The ref's element must hold a String.
                streamAuthActivity.showToast(objectRef.element as String, 0)
            }
            else -> {
                val videoListFragment = target as VideoListFragment
                val item = argument as VideoPlayerViewItem
                BaseVideoListModel.launchFollowToggle(videoListFragment.viewModel, item.userId, item.isUserFollowed)
            }
        }
    }
}
