package app.profile.ui

import analytics.Event
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.callbacks.LambdaDispatcher
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment
import app.media3.VideoActions

class ProfileActionClickListener(private val fragment: ProfileFragment, private val action: Int) : View.OnClickListener {
override fun onClick(v: View?) {
// action 0 opens notifications. Any other value shares the profile.
when(action){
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
