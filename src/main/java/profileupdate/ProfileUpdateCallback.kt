package profileupdate

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV6

/**
 * Outcome of saving a social handle typed on the profile screen (DispatchingCallback kind 16 saves
 * the Instagram name with kind 6): a toast either way, and on success the analytics event and a
 * profile reload, as the Twitch save does.
 */
class ProfileUpdateCallback(val kind: Int, val fragment: ProfileFragmentV6, val handle: String?) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            showFragmentToast(fragment, fragment.getString(R.string.profile_updated))
            AnalyticsManager.logEventWithCategory(
                "profile_social_link_added",
                "general",
                mapOf("type" to "instagram")
            )
            fragment.profileViewModel.refresh()
        } else {
            showFragmentToast(fragment, fragment.getString(R.string.something_went_wrong_try_again))
        }
    }
}
