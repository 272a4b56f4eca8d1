/*
 * Acts on an async result for the profile screen according to place. With place 0 the value is a
 * link written into the current user's social data, whatever shape that data has, and the user is
 * sent to updateProfile; with any other place the value is a success flag that drives a toast and,
 * on success, a profile reload.
 */
package app.profile.ui

import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.media3.logException
import app.media.callbacks.MultiCallback
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV8

/**
 * Handles social link results: [place] 0 stores a Twitch link on the user,
 * any other value reports whether the YouTube link was saved.
 */
class SocialLinkCallback(
    private val fragment: ProfileFragmentV8,
    private val place: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(place) {
            0 -> {
                // For place 0 the value must be a String or null.
                val link = value as String?
                try {
                    val user = fragment.profileViewModel.currentUser
                    val social = user?.social
                    // social is untyped: a plain String is replaced outright by a SocialData
                    // holding only the link, dropping the old string.
                    if (social is String) {
                        user!!.social = SocialData(link!!)
                    } else if (social is SocialData) {
                        (user!!.social as SocialData).twitch = link!!
                    } else if (social is LinkedTreeMap<*, *>) {
                        if (user != null) {
                            val twitch = link!!
                            // Gson leaves an untyped object as a LinkedTreeMap, so the other four
                            // links are copied out of it; entries that are missing or not strings
                            // become null.
                            val instagram = (user.social as LinkedTreeMap<*, *>)["instagram"] as? String
                            val youtube = (user.social as LinkedTreeMap<*, *>)["youtube"] as? String
                            val discord = (user.social as LinkedTreeMap<*, *>)["discord"] as? String
                            val snapchat = (user.social as LinkedTreeMap<*, *>)["snapchat"] as? String
                            user.social = SocialData(twitch, instagram, youtube, discord, snapchat)
                        }
                    } else if (user != null) {
                        // Any other shape, including null social, starts a fresh SocialData from
                        // the link.
                        user.social = SocialData(link!!)
                    }
                    if (user != null) {
                        fragment.profileViewModel.updateProfile(user, MultiCallback(6, fragment, link))
                    }
                } catch (e: Exception) {
                    // A null link makes !! throw inside the try and lands here, so nothing is
                    // updated.
                    logException(e)
                }
            }
            else -> {
                val success = value as Boolean
                if (success) {
                    val string = fragment.getString(R.string.profile_updated)
                    fragment.showFragmentToast(string)
                    fragment.binding!!.btnAddYoutube.setText("Youtube")
                    AnalyticsManager.logEventWithCategory("profile_social_link_added", "general", mapOf("type" to "youtube"))
                    fragment.profileViewModel.loadProfile()
                } else {
                    val string = fragment.getString(R.string.something_went_wrong_try_again)
                    fragment.showFragmentToast(string)
                }
            }
        }
    }
}
