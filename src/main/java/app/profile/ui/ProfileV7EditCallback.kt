/*
 * Handles two results for ProfileFragmentV7, chosen by callbackKind. Kind 0 stores a new social id
 * in the current user's social field and sends the user to updateProfile. Any other kind handles a
 * report: on success the user id joins StringSets.stringSetC, the view pager is hidden and a toast
 * shows.
 */
package app.profile.ui

import android.view.View
import app.callbacks4.CallbackDispatcher
import app.media4.StringSets
import app.callbacks7.showFragmentToast
import app.media3.logException
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.User
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV7

class ProfileV7EditCallback(
    private val fragment: ProfileFragmentV7,
    private val callbackKind: Int,
) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        when (callbackKind) {
            0 -> {
                // Every branch below uses socialid!!, so a null id throws; the catch below logs
                // it, and no update is sent.
                val socialid = p1 as String?
                try {
                    val user: User? = fragment.viewModel.currentUser

                    // social may arrive as a plain String, a SocialData or a Gson LinkedTreeMap,
                    // so each form is turned into SocialData before saving.
                    if (user?.social is String) {
                        user.social = SocialData(socialid!!)
                    } else if (user?.social is SocialData) {
                        val socialData = user.social as SocialData
                        socialData.twitch = socialid!!
                    } else if (user?.social is LinkedTreeMap<*, *>) {
                        if (user != null) {
                            user.social = SocialData(
                                socialid!!,
                                (user.social as LinkedTreeMap<*, *>).get("instagram") as? String,
                                (user.social as LinkedTreeMap<*, *>).get("youtube") as? String,
                                (user.social as LinkedTreeMap<*, *>).get("discord") as? String,
                                (user.social as LinkedTreeMap<*, *>).get("snapchat") as? String,
                                (user.social as LinkedTreeMap<*, *>).get("facebook") as? String,
                                (user.social as LinkedTreeMap<*, *>).get("tiktok") as? String,
                            )
                        }
                    } else user?.social = SocialData(socialid!!)

                    if (user != null) {
                        // Sent only when a current user exists. The result goes to
                        // CallbackDispatcher kind 15.
                        fragment.viewModel.updateProfile(user, CallbackDispatcher(fragment, 15))
                    }
                } catch (e: Exception) {
                    e.logException()
                }

            }

            else -> {
                val newState = p1 as Boolean

                if (newState) {
                    // !! throws if the profile args carry no user id. It runs before the view
                    // pager is hidden and before the toast.
                    StringSets.stringSetC.add(fragment.profileArgs.userId!!)
                    fragment.binding!!.viewPager.visibility = View.GONE
                    fragment.showFragmentToast(fragment.getString(R.string.user_reported))
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_user_reported))
                }
            }
        }
        return Unit
    }
}
