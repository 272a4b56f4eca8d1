/*
 * When a list row is tapped, switches the viewed profile: it stores the chosen profile in
 * preferences and then runs a switch action on the activity after a short delay.
 */
package app.chat.callbacks

import android.os.Handler
import android.view.View
import app.media3.RecyclerClickBinder
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.belverix.SwitchRunnable
import app.callbacks7.showToast
import com.cyderen.base.data.models.AllowedProfile
import glip.gg.R
import tv.heyo.app.feature.chat.SwitchProfileActivity

class ProfileItemClickListener(private val profiles: List<AllowedProfile>,
                               private val activity: SwitchProfileActivity) : RecyclerClickBinder.ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        val profile = profiles[position]
        // Tapping the profile already being viewed only shows a toast and writes nothing.
        if (UserPrefs.CountryPrefs.customUserProfileUserId == profile.id) {
            showToast(activity, activity.getString(R.string.already_viewing_this_profile), 0)
            return
        }
        PrefStore.putValue(true, "custom_user_profile")
        PrefStore.putValue(profile.username, "custom_user_profile_username")
        PrefStore.putValue(profile.id, "custom_user_profile_userid")
        // Handler() binds to the calling thread's looper, so the switch runs on that thread 500 ms
        // after the three preference writes.
        Handler().postDelayed(SwitchRunnable(activity, 10), 500L)
    }

}
