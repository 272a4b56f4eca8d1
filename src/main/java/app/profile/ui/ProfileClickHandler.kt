package app.profile.ui

import android.view.View
import app.dispatch3.ProfileWalletCallback
import glip.gg.R
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.ProfileActivity
import app.media3.DialogUtils

/**
 * action 0 handles the Facebook button. Any other value asks for login before the wallet click
 * goes ahead.
 */
class ProfileClickHandler(private val fragment: ProfileFragmentV7, private val action: Int) : View.OnClickListener {
override fun onClick(v: View?) {
when(action){
0 -> {
// On the own profile with the edit view shown, ask for a new link instead of opening the current one
if (!fragment.viewModel.isOwnProfile() || fragment.binding!!.socialEditView.visibility != View.VISIBLE) {
// When no Facebook link is stored, the menu receives an empty string rather than null.
fragment.showSocialPopupMenu(
fragment.binding!!.facebook,
ProfileActivity.SocialPlatform.FACEBOOK,
fragment.viewModel.userProfile.value?.social?.facebook ?: ""
)
} else {
DialogUtils.showInputDialog(
fragment.requireContext(),
fragment.getString(R.string.enter_facebook_link),
ProfileSocialLogoutHandler(fragment, 0)
)
}
}
else -> {
requireLoginFromFragment(fragment, "my_wallet_click", ProfileWalletCallback(fragment, 16))
}
}
}
}
