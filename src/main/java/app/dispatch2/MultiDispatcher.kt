/*
 * MultiDispatcher routes SocialView clicks and popup-menu selections to a notification view
 * holder, a group-member view holder or a profile fragment, all passed in as the untyped callback
 * and argument. onClick always treats callback as a notification holder. onMenuItemClick uses
 * index to choose which types to cast callback and argument to, then maps each menu item id to one
 * call on that object. If index and the objects passed in don't match, the casts throw
 * ClassCastException at click time. Ids that match no branch return false, so the menu treats the
 * click as not consumed.
 */
package app.dispatch2

import app.chat.callbacks.ChatActionCallback2 as ProfileAction
import analytics.AnalyticsManager
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.media4.StringSets
import app.callbacks5.CallbackDispatcher as FragmentCallback
import app.callbacks5.CallbackDispatcher2 as FragmentTask
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.widget.socialedit.SocialView
import glip.gg.R
import app.chat.groupmember.GroupMemberAdapter
import app.callbacks3.UiCallback as FragmentHandler
import app.callbacks.LambdaDispatcher as FragmentListener
import app.feed.NotificationAdapter
import app.media3.VideoActions
import app.callbacks7.showFragmentToast
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher

/**
 * One object serving several callback interfaces; [index] picks the behaviour
 * where the same interface method is shared by more than one callback.
 */
class MultiDispatcher(val index: Int, val callback: Any?, val argument: Any?) :
    SocialView.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * The clicked view and text are ignored; item.userId must be non-null or the !! throws.
     */
    override fun onClick(view: SocialView, text: CharSequence) {
        val holder = callback as NotificationAdapter.NotificationViewHolder
        val item = argument as NotificationItem
        holder.actions.onCommentPosted(item.userId!!)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Index 2 selects the group-member menu; every other index falls through to the profile
        // menu.
        when (index) {
            2 -> {
                val holder = callback as GroupMemberAdapter.GroupMemberViewHolder
                val user = argument as User
                val listener = holder.listener
                // A null item gives a null itemId, which matches no branch and so returns false.
                when (item?.itemId) {
                    R.id.menu_btn_remove_user -> listener.removeUser(user)
                    R.id.menu_btn_revoke_admin -> listener.revokeAdmin(user.uid)
                    R.id.menu_btn_make_admin -> listener.makeAdmin(user)
                    R.id.menu_btn_revoke_mod -> listener.revokeMod(user.uid)
                    R.id.menu_btn_make_mod -> listener.makeMod(user)
                    R.id.menu_btn_make_member -> listener.makeMember(user)
                    R.id.menu_btn_revoke_member -> listener.revokeMember(user)
                    R.id.menu_btn_restrict_glip -> listener.restrictGlip(user)
                    R.id.menu_btn_allow_glip -> listener.allowGlip(user)
                    R.id.menu_btn_restrict_call -> listener.restrictCall(user)
                    R.id.menu_btn_allow_call -> listener.allowCall(user)
                    else -> return false
                }
                // True tells PopupMenu the selection was handled and stops further dispatch.
                return true
            }

            else -> {
                val fragment = callback as ProfileFragmentV8
                val profile = argument as UserProfile
                when (item?.itemId) {
                    // Logout does not sign out here; it calls loadGroups and passes the invoke of
                    // a FragmentTask built with the fragment and 19 as the callback.
                    R.id.menu_btn_logout -> fragment.profileViewModel.loadGroups(FragmentTask(fragment, 19)::invoke)

                    R.id.menu_btn_share -> {
                        // The logged event name depends on whether the shown profile is the user's
                        // own.
                        AnalyticsManager.logEventWithCategory(
                            if (fragment.profileViewModel.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile",
                            "android_profile"
                        )
                        val context = fragment.requireContext()
                        val userId = fragment.profileViewModel.userId
                        profile.username
                        // The fetched result goes to a FragmentListener built with the fragment
                        // and 17.
                        VideoActions.fetchUser(context, userId) { FragmentListener(fragment, 17).invoke(it) }
                    }

                    R.id.menu_btn_report -> fragment.profileViewModel.reportUser(true, FragmentHandler(fragment, 24))

                    R.id.menu_btn_unreport -> fragment.profileViewModel.reportUser(false) { FragmentCallback(fragment, 14).invoke(it) }

                    R.id.menu_btn_block -> {
                        // Blocking adds profileArgs.userId to the shared StringSets.stringSetD;
                        // userId must be non-null.
                        val blockedIds = StringSets.stringSetD
                        val userId = fragment.profileArgs.userId
                        blockedIds.add(userId!!)
                        // binding must be non-null here, or the !! throws.
                        fragment.binding!!.glipRecyclerview.visibility = View.GONE
                        fragment.binding!!.countLayout.visibility = View.GONE
                        fragment.showFragmentToast(fragment.getString(R.string.user_blocked))
                        // After blocking, the screen is left through the activity's back handling;
                        // a null activity skips this step.
                        fragment.activity?.onBackPressed()
                    }

                    R.id.menu_btn_unblock -> {
                        val blockedIds = StringSets.stringSetD
                        val userId = fragment.profileArgs.userId
                        // Unblocking removes the id and restores both views, but unlike blocking
                        // it stays on the profile screen.
                        blockedIds.remove(userId)
                        fragment.binding!!.glipRecyclerview.visibility = View.VISIBLE
                        fragment.binding!!.countLayout.visibility = View.VISIBLE
                        fragment.showFragmentToast(fragment.getString(R.string.user_unblocked))
                    }

                    R.id.menu_btn_desktop_login -> IntentLauncher.openPcGlippingConfig(fragment.requireContext())

                    // sendFriendRequest is called with false, and a ProfileAction built with 5,
                    // the profile and the fragment handles the outcome.
                    R.id.menu_btn_remove_friend ->
                        fragment.profileViewModel.sendFriendRequest(profile.userId, false, ProfileAction(5, profile, fragment))

                    else -> return false
                }
                return true
            }
        }
    }
}
