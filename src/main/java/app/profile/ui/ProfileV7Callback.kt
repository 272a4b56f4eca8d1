package app.profile.ui

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.media3.hide
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV7

/**
 * Callbacks of ProfileFragmentV7. Kind 0 observes the loaded profile: the progress bar goes and
 * the profile is bound. Kinds 1 and 2 take the result of saving a TikTok (1) or YouTube (2) link,
 * like the other platforms' link callbacks: on success the add marker goes and the profile reloads.
 */
class ProfileV7Callback(
    private val fragment: ProfileFragmentV7,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val profile = value as UserProfile? ?: return
                fragment.binding?.progressBar?.hide()
                fragment.bindProfile(profile)
            }
            else -> {
                if (value as Boolean) {
                    fragment.showFragmentToast(fragment.getString(R.string.profile_updated))
                    if (kind == 1) fragment.binding!!.plusTiktok.hide() else fragment.binding!!.plusYoutube.hide()
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf("type" to if (kind == 1) "tiktok" else "youtube")
                    )
                    fragment.viewModel.loadProfile()
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.something_went_wrong_try_again))
                }
            }
        }
    }
}
