// Kind 0 of ClickActionHandler (retry) as the first commit had it: the streaming library's retry
// inlined (the screen now calls MultiRtpCamera2.reTry); kind 9, which no caller builds (it needs
// another version's ProfileFragmentV5 binding). Not compiled (tools/excluded.txt).
package app.clicks2

import app.stream.StreamProtocol
import android.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import app.media4.StringSets
import app.handlers.BoundMultiHandler
import glip.gg.R
import tv.heyo.app.feature.chat.setFragmentArgs as putArgs
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import app.prefs.UserPrefs

object ClickActionHandlerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                    val destination = StreamProtocol.RTMP

                    // Kind 0 acts only on the observer at index.
                    controller.observers[index].apply {
                        // A retry needs an active observer, a retryCount above zero, and a status
                        // message that does not contain "Endpoint malformed". If any of these
                        // fails, the observer is left alone.
                        if (isActive && !statusMessage.contains("Endpoint malformed") && retryCount > 0) {
                            // A connected publisher is disconnected before update(null), so the
                            // update starts from a closed connection.
                            if (controller.publisher.isConnected) controller.publisher.disconnect()
                            this.update(null)
                        }
                    }
            }
            9 -> {
                val fragment = target as ProfileFragmentV5
                val user = payload as UserProfile
                // On the user's own profile, kind 9 opens ProfileFragmentV4 tagged "ProfileView".
                // Its arguments are the signed-in user's id and the source "profile". Any other
                // profile gets the popup menu instead.
                if (fragment.viewModel.isOwnProfile()) {


                    ProfileFragmentV4().apply {
                        putArgs(ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "profile"))
                    }.show(fragment.childFragmentManager, "ProfileView")

                } else {
                    // The PopupMenuProfile style is applied only to this popup, through a wrapped
                    // context.
                    val wrapper = ContextThemeWrapper(
                        fragment.requireContext(),
                        R.style.PopupMenuProfile
                    )
                    // The popup is anchored to moreButton with gravity 0.
                    val popup =
                        PopupMenu(wrapper, fragment.binding!!.moreButton, 0)
                    val menu = popup.menu
                    // Item icons are forced visible only when the menu is a MenuBuilder. Any other
                    // menu type shows text only.
                    if (menu is MenuBuilder) {
                        menu.setOptionalIconsVisible(true)
                    }
                    popup.menuInflater.inflate(R.menu.profile_menu, menu)
                    // These four items get the error tint right after inflation, before any of
                    // them are removed below.
                    fragment.tintMenuItemError(menu.findItem(R.id.menu_btn_remove_friend))
                    fragment.tintMenuItemError(menu.findItem(R.id.menu_btn_logout))
                    fragment.tintMenuItemError(menu.findItem(R.id.menu_btn_report))
                    fragment.tintMenuItemError(menu.findItem(R.id.menu_btn_block))

                    if (fragment.viewModel.isOwnProfile()) {
                        menu.removeItem(R.id.menu_btn_unreport)
                        menu.removeItem(R.id.menu_btn_report)
                        menu.removeItem(R.id.menu_btn_block)
                        menu.removeItem(R.id.menu_btn_unblock)
                        menu.removeItem(R.id.menu_btn_share)
                    } else {
                        menu.removeItem(R.id.menu_btn_desktop_login)
                        // If the id is in stringSetC, Unreport stays and Report is removed.
                        // Otherwise Report stays and Unreport is removed, so exactly one of the
                        // pair is shown.
                        if (StringSets.stringSetC.contains(fragment.args.userId)) {
                            menu.removeItem(R.id.menu_btn_report)
                        } else {
                            menu.removeItem(R.id.menu_btn_unreport)
                        }

                        // stringSetD splits Block and Unblock the same way: an id in the set keeps
                        // only Unblock.
                        if (StringSets.stringSetD.contains(fragment.args.userId)) {
                            menu.removeItem(R.id.menu_btn_block)
                        } else {
                            menu.removeItem(R.id.menu_btn_unblock)
                        }
                        // Logout and desktop login are removed on this branch, so neither is
                        // offered here.
                        menu.removeItem(R.id.menu_btn_logout)
                    }
                    // BoundMultiHandler handles item clicks and holds the fragment and the user it
                    // was built with.
                    popup.setOnMenuItemClickListener(
                        BoundMultiHandler(
                            fragment,
                            user
                        )
                    )
                    popup.show()
                }
            }

        }
    }
}
