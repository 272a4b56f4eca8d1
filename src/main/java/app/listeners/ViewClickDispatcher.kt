/*
 * Routes view clicks to per-screen handlers chosen by an integer kind. Each handler casts data and
 * host to the exact types it expects, so a mismatched pair throws ClassCastException only when the
 * view is clicked. Most handlers hand the item straight to a listener, adapter or fragment method.
 * A few do more: the BTX handler checks login and pre-registration state, the profile menu handler
 * builds a filtered popup whose selections go to MultiDispatcher, and the premium handler starts a
 * billing purchase flow.
 */
package app.listeners

import analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.belverix.DelayedRunnable
import app.dispatch2.MultiDispatcher
import app.media3.openUrlInBrowser
import app.media3.show
import dispatchers.AppDispatchers
import app.media4.StringSets
import app.nft2.NftAdapter
import app.prefs.UserPrefs
import app.profile.adapter.FriendHorizontalAdapter
import app.social.ViewEvent
import app.video2.VideoPlayerData
import app.vocal.call.VocalAgentAdapter
import app.selvedex.ui.GcManager as BillingManager
import chat.message.GroupViewHolder
import chat.message.MessageViewHolder2
import chat.message.MessageViewHolder3
import com.android.billingclient.api.ProductDetails as f_2
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.nft.model.NFTItemModel
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.BuyPremiumActivity

// One click listener shared by several screens: [kind] selects the handler,
// [data] and [host] are the values that handler works on.
class ViewClickDispatcher(val kind: Int, val data: Any?, val host: Any?): View.OnClickListener{

    override fun onClick(v: View?) {

        // Kinds 0 to 11 map one to one (10 is in ViewClickDispatcherAside). Any other value, negatives included, falls through to the
        // vocal agent handler.
        when(kind){
            0->this.onBtxEarlyAccessClick(data,host,v)
            1->this.onApplyCommunityManagerClick(data,host,v)
            2->this.onMessageClick(data,host,v)
            3->this.onMessageActionClick(data,host,v)
            4->this.onMessageSenderClick(data,host,v)
            5->this.onVideoPlayerClick(data,host,v)
            6->this.onNftClick(data,host,v)
            7->this.onFriendClick(data,host,v)
            8->this.onProfileMenuClick(data,host,v)
            9->this.onGlipsTabClick(data,host,v)
            11->this.onBuyPremiumClick(data,host,v)
            else->this.onVocalAgentClick(data,host,v)
        }

    }

    /**
     * Three outcomes: with no stored user id it asks for login; a pre-registered response opens
     * its preRegisterUrl, and a null URL does nothing; otherwise it starts pre-registration and
     * shows the progress bar.
     */
    fun onBtxEarlyAccessClick(data: Any?, host: Any?, view: View?) {
        val response = data as BtxInfoResponse
        val fragment = host as BtxFragment
        AnalyticsManager.logEvent("get_early_access_btx_click", null)
        if (!UserPrefs.getUserId().isNullOrBlank()) {
            // isPreRegistered is nullable, and null is treated like false, so it takes the
            // pre-register branch.
            if (response.isPreRegistered == true) {
                response.preRegisterUrl?.let { preRegisterUrl ->
                    AnalyticsManager.logEvent("open_btx_pre_registration_url", null)
                    openUrlInBrowser(fragment.requireContext(), preRegisterUrl)
                }
            } else {
                val viewModel = fragment.viewModel
                // launch returns at once, so the progress bar below is shown while preRegister may
                // still be running on the io dispatcher; nothing in this method hides it again.
                viewModel.viewModelScope.launch(AppDispatchers.io) {
                    viewModel.preRegister("")
                }
                // Throws if the fragment's binding is null at click time.
                fragment.binding!!.progressBar.show()
            }
        } else {
            requireLoginFromFragment(fragment, "get_btx_access", DelayedRunnable(fragment, 11))
        }
    }

    /**
     * data must be a country code String. The code and the stored user email go into the URL
     * fragment as given.
     */
    fun onApplyCommunityManagerClick(data: Any?, host: Any?, view: View?) {
        val countryCode = data as String
        val fragment = host as GroupsFragment
        val formUrl = "https://form.typeform.com/to/FORM_ID#country=$countryCode&email=${UserPrefs.getUserEmail()}"
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(formUrl)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the form
        }
        // Logged even when no app could open the form, because that exception is caught above.
        AnalyticsManager.logEventWithCategory("apply_community_manager_click", "android_message", mapOf("source" to fragment.sourceScreen))
    }

    /**
     * Kinds 2 to 4 all take a view holder and a Message, but in different slots: kinds 2 and 3
     * pass the holder as data, and kind 4 passes the Message as data and the holder as host.
     */
    fun onMessageClick(data: Any?, host: Any?, view: View?) {
        val holder = data as MessageViewHolder2
        val message = host as Message
        // Opening a message needs the holder's group as well as the message itself.
        holder.actionListener.openMessage(message, holder.group)
    }

    fun onMessageActionClick(data: Any?, host: Any?, view: View?) {
        val holder = data as MessageViewHolder3
        val message = host as Message
        holder.actionListener.onMessageClicked(message)
    }

    fun onMessageSenderClick(data: Any?, host: Any?, view: View?) {
        val message = data as Message
        val holder = host as GroupViewHolder
        val bundle = Bundle()
        bundle.putString("userId", message.sentby.id)
        holder.messageListActionListener.onUserClicked(message.sentby.id)
    }

    /**
     * Nothing happens when the player has no event listener attached.
     */
    fun onVideoPlayerClick(data: Any?, host: Any?, view: View?) {
        val playerView = data as VideoPlayerView
        val videoData = host as VideoPlayerData
        val listener = playerView.eventListener
        if (listener != null) {
            // The second argument is the inverse of isFollowed, so a player whose isFollowed is
            // true passes false.
            val item = videoData.toViewItem(playerView.isVideoLiked, !playerView.isFollowed)
            listener.onItemChanged(ViewEvent.VideoViewedFourth(item))
        }
    }

    /**
     * Kinds 6 and 7 only forward the clicked item to the listener or adapter passed as data.
     */
    fun onNftClick(data: Any?, host: Any?, view: View?) {
        val interactionListener = data as NftAdapter.NftInteractionListener
        val nft = host as NFTItemModel
        interactionListener.onNftClick(nft)
    }

    fun onFriendClick(data: Any?, host: Any?, view: View?) {
        val adapter = data as FriendHorizontalAdapter
        val user = host as UserProfile
        adapter.onItemClick(user)
    }

    @SuppressLint("RestrictedApi")
    fun onProfileMenuClick(data: Any?, host: Any?, view: View?) {
        // On the viewer's own profile this opens a ProfileFragmentV4 dialog for the current user
        // instead of a menu. For anyone else it builds a popup anchored on the fragment's menu
        // button.
        val fragment = data as ProfileFragmentV6
        val userData = host as UserProfile
        if (fragment.profileViewModel.isOwnProfile()) {
            val profileDialog: DialogFragment = ProfileFragmentV4()
            setFragmentArgs(
                profileDialog,
                ProfileActivity.ProfileArgs(getCurrentUserId(), "profile", true, userData.username)
            )
            profileDialog.show(fragment.childFragmentManager, "ProfileView")
        } else {
            // The theme wrapper applies the PopupMenuProfile style to the popup.
            val popup = PopupMenu(
                ContextThemeWrapper(fragment.requireContext(), R.style.PopupMenuProfile),
                fragment.binding!!.btnMenu,
                0
            )
            val menu = popup.menu
            // setOptionalIconsVisible is a restricted MenuBuilder API, which is why the method
            // carries the RestrictedApi suppression.
            if (menu is MenuBuilder) {
                // Show the icons declared in the menu resource
                menu.setOptionalIconsVisible(true)
            }
            // findItem works only after inflation, so the menu must be filled before the items
            // below are looked up.
            popup.menuInflater.inflate(R.menu.profile_menu, menu)
            // Each of these four ids must exist in profile_menu, because findItem returns null for
            // a missing id and the non-null MenuItem type then throws.
            val itemUnfriend: MenuItem = menu.findItem(R.id.menu_btn_remove_friend)
            fragment.tintErrorMenuItem(itemUnfriend)
            val itemlogOut: MenuItem = menu.findItem(R.id.menu_btn_logout)
            fragment.tintErrorMenuItem(itemlogOut)
            val itemreport: MenuItem = menu.findItem(R.id.menu_btn_report)
            fragment.tintErrorMenuItem(itemreport)
            val itemblock: MenuItem = menu.findItem(R.id.menu_btn_block)
            fragment.tintErrorMenuItem(itemblock)
            // Desktop login is removed on every path through this popup.
            menu.removeItem(R.id.menu_btn_desktop_login)
            if (fragment.profileViewModel.isOwnProfile()) {
                menu.removeItem(R.id.menu_btn_unreport)
                menu.removeItem(R.id.menu_btn_report)
                menu.removeItem(R.id.menu_btn_block)
                menu.removeItem(R.id.menu_btn_unblock)
                menu.removeItem(R.id.menu_btn_remove_friend)
            } else {
                // An id in stringSetC keeps Unreport and drops Report; otherwise Report stays and
                // Unreport goes. stringSetD works the same way for Block and Unblock, so an id in
                // C but not in D shows Unreport and Block.
                if (fragment.profileArgs.userId in StringSets.stringSetC) {
                    menu.removeItem(R.id.menu_btn_report)
                } else {
                    menu.removeItem(R.id.menu_btn_unreport)
                }
                if (fragment.profileArgs.userId in StringSets.stringSetD) {
                    menu.removeItem(R.id.menu_btn_block)
                } else {
                    menu.removeItem(R.id.menu_btn_unblock)
                }
                // Logout is removed for other users' profiles, and Remove friend stays only when
                // userData.isFriend is true.
                menu.removeItem(R.id.menu_btn_logout)
                if (!userData.isFriend) {
                    menu.removeItem(R.id.menu_btn_remove_friend)
                }
            }
            // Item selections go to MultiDispatcher's profile menu with this fragment and the viewed user.
            popup.setOnMenuItemClickListener(MultiDispatcher(0, fragment, userData))
            popup.show()
        }
    }

    fun onGlipsTabClick(data: Any?, host: Any?, view: View?) {
        val fragment = data as ProfileFragmentV7
        // host must hold Ints. The cast to List<Int> is unchecked, so a wrong element type fails
        // only when updateTabUI reads the elements.
        val tabList = host as List<*>
        // The tab is passed by the ordinal of GLIPS in ProfileTab, so reordering that enum changes
        // which index is sent.
        fragment.updateTabUI(ProfileActivity.ProfileTab.GLIPS.ordinal, tabList as List<Int>)
    }

    fun onBuyPremiumClick(data: Any?, host: Any?, view: View?) {
        val activity = data as BuyPremiumActivity
        // The nullable cast accepts a null host, but product!! then throws before the purchase
        // flow starts, after the analytics event has already been logged.
        val product = host as f_2?
        AnalyticsManager.logEvent("clicked_buy_premium", mapOf(Pair("source", activity.source)))
        BillingManager.launchPurchaseFlow(product!!, activity)
    }

    /**
     * Also reached for kind 10, which has no branch of its own in onClick's when.
     */
    fun onVocalAgentClick(data: Any?, host: Any?, view: View?) {
        val holder = data as VocalAgentAdapter.AgentItemViewHolder
        val agent = host as VocalAgent
        holder.onAgentClicked(agent)
    }

}
