/*
 * Handles two callback results for the V7 profile screen, chosen by action. Action 0 takes a
 * Facebook link, writes it into the current user's social data whatever shape that field holds,
 * and saves the profile through the view model. Any other action takes a Boolean and, when it is
 * true, logs a logout event, finishes the activity along with those below it that share its
 * affinity, and opens onboarding.
 */
package app.profile.ui

import analytics.AnalyticsManager
import android.content.Intent
import app.callbacks.LambdaDispatcher
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.GlipOnboardingActivity
import app.media3.logException

class ProfileSocialLogoutHandler(private val fragment: ProfileFragmentV7, private val action: Int) : Function1<Any?, Unit>{
override fun invoke(p1: Any?){
when(action){
0 -> {
val facebookLink = p1 as String?
try {
val profile: User? =
fragment.viewModel.currentUser
// A Gson map is rebuilt into SocialData with its other platform values kept. A String or any other
// value is replaced by a SocialData that holds only the Facebook link.
when (profile?.social) {
is String -> {
profile.social = SocialData(facebook = facebookLink!!)
}
is SocialData -> {
(profile.social as SocialData).also {
it.facebook = facebookLink!!
}
}
is LinkedTreeMap<*, *> -> {
(profile?.social as LinkedTreeMap<*, *>?).also {
    if (profile != null) {
        profile.social =
            SocialData(
                it?.get("twitch") as? String,
                it?.get("instagram") as? String,
                it?.get("youtube") as? String,
                it?.get("discord") as? String,
                it?.get("snapchat") as? String,
                facebookLink!!,
                it?.get("tiktok") as? String,
            )
    }
}
}
else -> profile?.social = SocialData(facebook = facebookLink!!)
}
if (profile != null) {
fragment.viewModel.updateProfile(
profile,
LambdaDispatcher(fragment, 16)
)
}
} catch (e: Exception) {
// A null link makes a !! above throw and lands here, so the profile is not saved.
logException(e)
}
}
else -> {
// p1 must be a Boolean; false does nothing.
val restart = p1 as Boolean
if (restart) {
AnalyticsManager.logEvent("logged_out", null)
fragment.activity?.finishAffinity()
fragment.activity?.startActivity(
Intent(
fragment.requireActivity(),
GlipOnboardingActivity::class.java
)
)
}
}
}
}
}
