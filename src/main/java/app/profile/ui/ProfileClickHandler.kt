package app.profile.ui

import android.view.View
import app.compose.window.DispatchRunnable
import app.dispatch3.ProfileWalletCallback
import app.listeners.DispatchingCallback
import app.ui.callbacks2.UiActionHandler
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity
import app.media3.DialogUtils

/**
 * action 0 handles the Facebook button, 2 TikTok, 3 Twitch, 4 the empty profile's "check your own
 * profile" button and 5 the add-friend button of [profile]. Any other value asks for login before
 * the wallet click goes ahead.
 */
class ProfileClickHandler(private val fragment: ProfileFragmentV7, private val action: Int, private val profile: UserProfile? = null) : View.OnClickListener {
override fun onClick(v: View?) {
when(action){
0 -> {
// On the own profile with the add marker shown, ask for a new link instead of opening the current one
if (!fragment.viewModel.isOwnProfile() || fragment.binding!!.plusFacebook.visibility != View.VISIBLE) {
// When no Facebook link is stored, the menu receives an empty string rather than null.
fragment.showSocialPopupMenu(
fragment.binding!!.facebook,
ProfileActivity.SocialPlatform.FACEBOOK,
fragment.viewModel.profile.value?.social?.facebook ?: ""
)
} else {
DialogUtils.showInputDialog(
fragment.requireContext(),
fragment.getString(R.string.enter_facebook_link),
ProfileSocialLogoutHandler(fragment, 0)
)
}
}
2 -> {
if (!fragment.viewModel.isOwnProfile() || fragment.binding!!.plusTiktok.visibility != View.VISIBLE) {
fragment.showSocialPopupMenu(
fragment.binding!!.tiktok,
ProfileActivity.SocialPlatform.TIKTOK,
fragment.viewModel.profile.value?.social?.tiktok ?: ""
)
} else {
DialogUtils.showInputDialog(
fragment.requireContext(),
fragment.getString(R.string.enter_tiktok_link),
SocialLinkUpdater(fragment, 0)
)
}
}
3 -> {
if (!fragment.viewModel.isOwnProfile() || fragment.binding!!.plusTwitch.visibility != View.VISIBLE) {
fragment.showSocialPopupMenu(
fragment.binding!!.twitch,
ProfileActivity.SocialPlatform.TWITCH,
fragment.viewModel.profile.value?.social?.twitch ?: ""
)
} else {
DialogUtils.showInputDialog(
fragment.requireContext(),
fragment.getString(R.string.enter_twitch_name),
ProfileV7EditCallback(fragment, 0)
)
}
}
4 -> DispatchRunnable(fragment, 14).run()
5 -> {
val user = profile!!
// "received" accepts, "sent" cancels, and any other value sends a new request.
if (user.requestType == "received") {
fragment.viewModel.updateFriendRequest(user.userId, "accepted", UiActionHandler(6, user, fragment))
} else if (user.requestType == "sent") {
fragment.viewModel.updateFriendRequest(user.userId, "cancelled", DispatchingCallback(7, user, fragment))
} else {
fragment.viewModel.sendFriendRequest(user.userId, true) { sent ->
if (sent) {
// Set before bindProfile so the button shows the request as sent.
user.requestType = "sent"
fragment.bindProfile(user)
}
}
}
}
else -> {
requireLoginFromFragment(fragment, "my_wallet_click", ProfileWalletCallback(fragment, 16)::run)
}
}
}
}
