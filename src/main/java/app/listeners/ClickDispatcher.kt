/*
 * Handles a click by choosing one action from the constructor's kind, then casting the stored
 * target and argument to the types that action needs and calling a method or callback on target.
 * Targets range from fragments and adapters to a view holder's listener and an activity. Nothing
 * is checked when the listener is built, so a kind paired with the wrong objects fails with a cast
 * exception only on click. Kind values with no branch fall through with no effect.
 */
package app.listeners

import android.content.pm.ShortcutManager
import android.view.View
import analytics.AnalyticsManager
import app.nft2.NftAdapter
import app.profile.adapter.CountryAdapter
import app.profile.adapter.UserProfileAdapter
import app.media3.openUrlInBrowser as openInBrowser
import chat.message.MessageViewHolder2
import com.cyderen.base.data.models.Country
import com.cyderen.base.data.models.UserProfile
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.nft.model.NFTItemModel
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.glip.ProfileActivity

/**
 * kind selects the branch (kind 1 and the SocialFeedView else branch are in ClickDispatcherAside). The
 * clicked view p0 is ignored.
 */
class ClickDispatcher(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    /**
     * The suppression covers the List<Int> cast in kind 9, where only the List type is checked at
     * runtime and the element type is not.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(p0: View?) {
         when (kind) {
             0 -> {
                 val response = target as BtxInfoResponse
                 val fragment = argument as BtxFragment
                 val postRegisterUrl = response.postRegisterUrl
                 // With no post-register URL the click does nothing at all, so neither the event
                 // nor the browser launch happens.
                 if (postRegisterUrl != null) {
                     AnalyticsManager.logEvent("open_btx_post_registration_url", null)
                     // requireContext throws if the fragment is no longer attached when the click
                     // arrives.
                     openInBrowser(fragment.requireContext(), postRegisterUrl)
                 }
             }
             2 -> {
                 val holder = target as MessageViewHolder2
                 // The message is handed to the holder's listener rather than handled by the
                 // holder itself.
                 holder.listener.navigateToMessage(argument as Message)
             }
             3 -> MobileGlippingSetUpActivity.addRecorderShortcut((target as MobileGlippingSetUpActivity), (argument as ShortcutManager))
             4 -> (target as NftAdapter.NftInteractionListener).onNftClick(argument as NFTItemModel)
             5 -> (target as CountryAdapter).onCountryClick.invoke(argument as Country)
             // A null argument fails the cast.
             6 -> (target as UserProfileAdapter).onProfileClick.invoke(argument as UserProfile)
             7 -> (target as ProfileFragmentV2).startChatWithUser(argument as UserProfile, false, false)
             8 -> (target as ProfileFragmentV3).shareProfile(argument as UserProfile)
             // The tab index is TOURNAMENT's ordinal, so reordering the ProfileTab entries changes
             // the index passed here.
             9 -> (target as ProfileFragmentV7).updateTabUI(
                 ProfileActivity.ProfileTab.TOURNAMENT.ordinal,
                 argument as List<Int>
             )
         }
    }
}
