package app.ui.publish

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * JvmStatic lets Java call this statically; hiding uses GONE, freeing layout space.
     */
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Disables a group and each of its buttons, or enables them again. */
    @JvmStatic
    fun setDisabled(group: ViewGroup, isDisabled: Boolean) {
        group.isEnabled = !isDisabled
        for (i in 0 until group.childCount) group.getChildAt(i).isEnabled = !isDisabled
    }
}
