package app.profile.ui

import analytics.Event
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.callbacks.LambdaDispatcher
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment
import app.media3.VideoActions
import androidx.appcompat.widget.PopupMenu
import app.clicks2.DispatchingLambda
import app.dispatch5.DelegatingCallback
import app.media4.StringSets

class ProfileActionClickListener(private val fragment: ProfileFragment, private val action: Int) : View.OnClickListener {
override fun onClick(v: View?) {
// action 0 opens notifications, 2 the options menu, 3 the follow button (edit on the own
// profile). Any other value shares the profile.
when(action){
2 -> {
val popup = PopupMenu(fragment.requireContext(), v!!)
popup.menuInflater.inflate(R.menu.profile_menu, popup.menu)
val own = fragment.viewModel.isOwnProfile()
val reported = StringSets.stringSetC.contains(fragment.profileArgs.userId)
// The own profile offers favorites, desktop login and logout; another user's offers report or
// unreport. The remaining items have no handler on this screen.
for (i in 0 until popup.menu.size()) {
val item = popup.menu.getItem(i)
item.isVisible = when (item.itemId) {
R.id.menu_btn_favorites, R.id.menu_btn_desktop_login, R.id.menu_btn_logout -> own
R.id.menu_btn_report -> !own && !reported
R.id.menu_btn_unreport -> !own && reported
else -> false
}
}
popup.setOnMenuItemClickListener(DelegatingCallback(fragment, 0))
popup.show()
}
3 -> {
if (fragment.viewModel.isOwnProfile()) {
fragment.findNavController().navigate(ActionToEditProfile(fragment.profileArgs.userId))
} else {
DispatchingLambda(fragment, 7).invoke()
}
}
0 -> {
val action = ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationFragment)
fragment.findNavController().navigate(action)
}
else -> {
// The event name depends on whether the profile shown is the viewer's own.
fragment.analyticsTracker.handle(Event.Profile(if(fragment.viewModel.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile", emptyMap()))
val context = fragment.requireContext()
val userId = fragment.viewModel.userId
fragment.viewModel.userProfile.value?.username
// The fetched user is handled by the dispatcher entry 14 on this fragment.
VideoActions.fetchUser(
context,
userId,
LambdaDispatcher(fragment, 14)
)
}
}
}
}
