/*
 * Defers one of five actions, ranging from camera preview and event dispatch to overlay and
 * video-list UI. The action is selected by caseId, with target and argument cast to that case's
 * types. Any caseId other than 2, 4, 6 or 7 treats target as VideoListFragment and argument as
 * VideoPlayerViewItem.
 */
package app.dispatch5

import androidx.camera.view.PreviewView
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import app.feed4.BaseVideoListModel
import kotlin.jvm.internal.Ref
import app.callbacks7.showToast
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.floatingbubble.BubbleBaseLayout
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.ui.base.VideoListFragment

/** Runs one of several deferred UI and camera actions, chosen by [caseId]. */
class UiActionRunnable(val caseId: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (caseId) {
            2 -> (target as Preview.SurfaceProvider).onSurfaceRequested(argument as SurfaceRequest)
            // The map entry's key is the handler that receives the event. The entry's value is not
            // read here.
            4 -> ((target as Map.Entry<*, *>).key as EventHandler<Any?>).handle(argument as Event<Any?>)
            6 -> {
                val overlay = target as ServiceOverlayUI
                val view = argument as BubbleBaseLayout
                // The bubble's own viewParams are used as the window layout parameters when it is
                // added.
                overlay.windowManager.addView(view, view.viewParams)
            }
            7 -> {
                val streamAuthActivity = target as StreamAuthActivity
                val objectRef = argument as Ref.ObjectRef<*>
                // The ObjectRef's element is read at run time, not when this runnable is created,
                // so the toast shows whatever string the ref holds by then.
                streamAuthActivity.showToast(objectRef.element as String, 0)
            }
            else -> {
                val videoListFragment = target as VideoListFragment
                val item = argument as VideoPlayerViewItem
                // The item's current follow state is passed along with its user id.
                BaseVideoListModel.launchFollowToggle(videoListFragment.viewModel, item.userId, item.isUserFollowed)
            }
        }
    }
}
