package app.chat.callbacks

import android.widget.RadioGroup
import tv.heyo.app.feature.chat.GroupTypeSelectorView

class GroupModeCheckedListener(
    private val callback: ((privateSelected: Boolean) -> Unit)?,
    private val selector: GroupTypeSelectorView
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val isPrivate = selector.isPrivateSelected()
        val mode = selector.getSelectedGroupMode()
        // Rebinds the selector from its own current state, keeping dependent options in step with
        // the new check.
        selector.bindGroupType(
            isPrivate,
            selector.isCallEnabled(),
            selector.isFollowOnlyEnabled(),
            mode
        )
        // Privacy is read again after rebinding instead of reusing isPrivate.
        callback?.invoke(selector.isPrivateSelected())
    }
}
