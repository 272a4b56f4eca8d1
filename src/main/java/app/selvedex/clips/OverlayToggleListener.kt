/*
 * Reacts to the stream-overlay switch being turned on. For premium users, the setting is saved and
 * the overlay setup section is shown, and stream setup is opened when no overlay URL is stored
 * yet. Other users are sent to the premium purchase screen, and the switch is turned back off.
 */
package app.selvedex.clips

import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import app.prefs.PrefStore
import app.prefs.UserPrefs
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.glip.IntentLauncher

class OverlayToggleListener(
    private val activity: StreamSelectorActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        val activity = activity
        if (isChecked) {
            if (UserPrefs.isPremium()) {
                val enabled = isChecked
                PrefStore.putValue(enabled, "enable_stream_overlay")
                activity.binding.streamOverlaySetup.setVisibility(if (enabled) View.VISIBLE else View.GONE)
                // A null or empty stored URL schedules streamSetup 100 ms later on a Handler bound
                // to the current thread's looper.
                val overlayUrl = PrefStore.getValue("", "stream_overlay_url") as CharSequence?
                if (overlayUrl == null || overlayUrl.length == 0) {
                    Handler().postDelayed({ activity.streamSetup() }, 100)
                }
            } else {
                // The stream overlay is only available to premium users
                IntentLauncher.openBuyPremium(activity, "stream_overlay")
                // Unchecking the switch calls this listener again with isChecked false, which the
                // outer check ignores, so no loop occurs.
                activity.binding.streamOverlaySwitch.setChecked(false)
            }
        }
    }
}
