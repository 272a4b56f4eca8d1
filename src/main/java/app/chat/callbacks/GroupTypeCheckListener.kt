/*
 * Forwards every check change to the optional callback, passing the selector's isCallEnabled value
 * rather than the button's own isChecked argument.
 */
package app.chat.callbacks

import android.widget.CompoundButton
import tv.heyo.app.feature.chat.GroupTypeSelectorView

internal class GroupTypeCheckListener(
    private val callback: ((Boolean) -> Unit)?,
    private val selector: GroupTypeSelectorView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        this.callback?.invoke(selector.isCallEnabled)
    }
}
