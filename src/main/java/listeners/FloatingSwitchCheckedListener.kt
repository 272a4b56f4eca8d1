package listeners

import android.widget.CompoundButton
import app.prefs.PrefStore

/**
 * The floating-button switch of AdditionalSettingsActivity: stores whether the standard recorder
 * shows its floating icon (UserPrefs.RecorderPrefs.isFloatingIcon, key "floating_icon").
 */
class FloatingSwitchCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefStore.putValue(isChecked, "floating_icon")
    }
}
