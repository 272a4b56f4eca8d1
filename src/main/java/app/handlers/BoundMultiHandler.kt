package app.handlers

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.callbacks.CallbackDispatcher
import app.callbacks4.CallbackDispatcher2
import app.callbacks5.DispatchingCallback
import app.callbacks7.showFragmentToast
import app.media4.StringSets
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.glip.IntentLauncher

/**
 * The profile menu of ProfileFragmentV5 (app/clicks2/ClickActionHandler opens it with the fragment
 * and the shown user), the V5 counterpart of the V6 menu in MultiDispatcher. Each item runs on the
 * fragment's view model; the results go to V5's callbacks (logout DispatchingCallback 14, report
 * callbacks4.CallbackDispatcher2 14, unreport callbacks.CallbackDispatcher 17).
 */
class BoundMultiHandler(
    private val fragment: ProfileFragmentV5,
    private val profile: UserProfile
) : PopupMenu.OnMenuItemClickListener {

    /** Every listed item counts as handled; any other (or a null item) is left to others. */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val viewModel = fragment.viewModel
        when (item?.itemId) {
            R.id.menu_btn_logout -> viewModel.loadGroups { DispatchingCallback(fragment, 14).invoke(it) }
            R.id.menu_btn_share -> fragment.shareProfile(profile)
            R.id.menu_btn_report -> viewModel.reportUser(true) { CallbackDispatcher2(fragment, 14).invoke(it) }
            R.id.menu_btn_unreport -> viewModel.reportUser(false) { CallbackDispatcher(fragment, 17).invoke(it) }
            R.id.menu_btn_block -> {
                // Blocking leaves the screen; unblocking stays and shows the content again.
                StringSets.stringSetD.add(fragment.args.userId!!)
                fragment.binding!!.glipRecyclerview.visibility = View.GONE
                fragment.binding!!.countLayout.visibility = View.GONE
                fragment.showFragmentToast(fragment.getString(R.string.user_blocked))
                fragment.activity?.onBackPressed()
            }
            R.id.menu_btn_unblock -> {
                StringSets.stringSetD.remove(fragment.args.userId)
                fragment.binding!!.glipRecyclerview.visibility = View.VISIBLE
                fragment.binding!!.countLayout.visibility = View.VISIBLE
                fragment.showFragmentToast(fragment.getString(R.string.user_unblocked))
            }
            R.id.menu_btn_desktop_login -> IntentLauncher.openPcGlippingConfig(fragment.requireContext())
            R.id.menu_btn_remove_friend ->
                viewModel.sendFriendRequest(profile.userId, false) { removed -> if (removed) profile.isFriend = false }
            else -> return false
        }
        return true
    }
}
