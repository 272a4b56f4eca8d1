/*
 * Runnable that treats its three slots according to kind. Kind 2 adds a view to a
 * ServiceOverlayUI's window manager, and any other kind requests a permit for an
 * AvatarFeedFragment's activity.
 */
package app.task

import android.view.ViewGroup
import android.view.WindowManager
import app.chat.callbacks.ChatActionCallback
import app.media.AppConstants
import app.ui.helper.GCPermitManager
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.ui.feed.AvatarFeedFragment

class TaskRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val serviceOverlayUI = first as ServiceOverlayUI

                serviceOverlayUI.windowManager.addView(
                    second as ViewGroup,
                    third as WindowManager.LayoutParams
                )
            }
            else -> {
                val avatarFeedFragment = first as AvatarFeedFragment
                // second must be a String and third a String or null. requireActivity throws if
                // the fragment is not attached.
                GCPermitManager.fetchGCPermit(
                    avatarFeedFragment.requireActivity(), AppConstants.requestKey.toString(),
                    ChatActionCallback(3, avatarFeedFragment, second as String, third as String?)
                )
            }
        }
    }
}
