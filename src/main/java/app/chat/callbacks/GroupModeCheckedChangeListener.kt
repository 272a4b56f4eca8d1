/*
 * Handles a toggle in the group type selector by rebinding the selector from its own current
 * state, then passing the resulting group mode to the optional callback.
 */
package app.chat.callbacks

import android.widget.CompoundButton
import app.callbacks5.DispatchFunction
import tv.heyo.app.feature.chat.GroupTypeSelectorView

class GroupModeCheckedChangeListener(
    private val callback: DispatchFunction?,
    private val selector: GroupTypeSelectorView
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val isPublic = selector.isPublicSelected
        val mode = selector.selectedGroupMode
        selector.bindGroupType(
            isPublic,
            selector.isCallEnabled,
            selector.isGlipEnabled,
            mode
        )
        // The mode is read again after bindGroupType, so the callback gets whatever mode the
        // rebinding left selected.
        callback?.invoke(selector.selectedGroupMode)
    }
}
