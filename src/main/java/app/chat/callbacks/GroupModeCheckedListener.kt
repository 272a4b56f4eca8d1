/*
 * Handles a radio choice in the group type selector by rebinding the selector from its current
 * privacy, call, glip and mode state, then passing whether public is selected to the optional
 * callback.
 */
package app.chat.callbacks

import android.widget.RadioGroup
import tv.heyo.app.feature.chat.GroupTypeSelectorView

class GroupModeCheckedListener(
    private val callback: ((privateSelected: Boolean) -> Unit)?,
    private val selector: GroupTypeSelectorView
) : RadioGroup.OnCheckedChangeListener {

    /**
     * Both arguments are ignored, and the selector's own properties are the only input.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val isPublic = selector.isPublicSelected
        val mode = selector.selectedGroupMode
        selector.bindGroupType(
            isPublic,
            selector.isCallEnabled,
            selector.isGlipEnabled,
            mode
        )
        // Privacy is read again after rebinding instead of reusing isPublic.
        callback?.invoke(selector.isPublicSelected)
    }
}
