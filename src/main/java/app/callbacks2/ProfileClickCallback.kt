/*
 * Handles taps on a profile fragment's overflow menu. Some items call the fragment's view model
 * with a callback that updates the fragment once the request finishes. Others change state at
 * once: the user-id sets in StringSets, the pager's visibility, a toast. The profile passed in is
 * used only for remove-friend; the other items take the id from profileArgs or the view model.
 */
package app.callbacks2

import analytics.AnalyticsManager
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.callbacks7.showFragmentToast
import app.chat.callbacks.ChatActionCallbacks
import app.media3.VideoActions
import app.media4.StringSets
import app.profile.ui.ProfileSocialLogoutHandler
import app.profile.ui.ProfileV7EditCallback
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.IntentLauncher

/**
 * The profile menu of ProfileFragmentV7 (app/listeners/DispatchClickListener 13 opens it), the
 * V7 counterpart of the V6 menu in MultiDispatcher and the V3 menu in CapturedPairHandler. Each
 * item runs on the fragment's view model; the results go to V7's own callbacks.
 */
class ProfileClickCallback(
    private val fragment: ProfileFragmentV7,
    private val profile: UserProfile
) : PopupMenu.OnMenuItemClickListener {

    /** Every listed item counts as handled; any other (or a null item) is left to others. */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val viewModel = fragment.viewModel
        when (item?.itemId) {
            // Logout first loads the groups and passes the result to ProfileSocialLogoutHandler.
            R.id.menu_btn_logout -> viewModel.loadGroups { ProfileSocialLogoutHandler(fragment, 1).invoke(it) }
            R.id.menu_btn_share -> {
                // The event name depends on whether the view model reports the shown profile as
                // the user's own.
                AnalyticsManager.logEventWithCategory(
                    if (viewModel.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile",
                    "android_profile"
                )
                // The link arrives later through the callback. Only then is a plain-text share
                // chooser opened, with no title.
                VideoActions.fetchUser(fragment.requireContext(), viewModel.userId) { link ->
                    val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link as String?)
                    fragment.startActivity(Intent.createChooser(shareIntent, null))
                }
            }
            R.id.menu_btn_report -> viewModel.reportUser(true) { ProfileV7EditCallback(fragment, 1).invoke(it) }
            // Only on success is the user removed from stringSetC and the pager shown again;
            // otherwise only an error toast appears.
            R.id.menu_btn_unreport -> viewModel.reportUser(false) { unreported ->
                if (unreported) {
                    StringSets.stringSetC.remove(fragment.profileArgs.userId)
                    fragment.binding!!.viewPager.visibility = View.VISIBLE
                    fragment.showFragmentToast(fragment.getString(R.string.user_unreported))
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_user_unreported))
                }
            }
            R.id.menu_btn_block -> {
                // Blocking leaves the screen; unblocking stays and shows the content again.
                StringSets.stringSetD.add(fragment.profileArgs.userId!!)
                fragment.binding!!.viewPager.visibility = View.GONE
                fragment.showFragmentToast(fragment.getString(R.string.user_blocked))
                fragment.activity?.onBackPressed()
            }
            R.id.menu_btn_unblock -> {
                // Undoes block: the id leaves stringSetD and the pager is shown again, while the
                // screen stays open.
                StringSets.stringSetD.remove(fragment.profileArgs.userId)
                fragment.binding!!.viewPager.visibility = View.VISIBLE
                fragment.showFragmentToast(fragment.getString(R.string.user_unblocked))
            }
            R.id.menu_btn_desktop_login -> IntentLauncher.openPcGlippingConfig(fragment.requireContext())
            // Sends the request with false for the profile passed in; ChatActionCallbacks kind 7
            // receives the result.
            R.id.menu_btn_remove_friend ->
                viewModel.sendFriendRequest(profile.userId, false, ChatActionCallbacks(7, profile, fragment))
            else -> return false
        }
        // Reached for every listed item, including the asynchronous ones, before their requests
        // finish.
        return true
    }
}
