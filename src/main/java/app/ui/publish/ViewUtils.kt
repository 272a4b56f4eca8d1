package app.ui.publish

import android.view.View

object ViewUtils {
    /**
     * JvmStatic lets Java call this statically; hiding uses GONE, freeing layout space.
     */
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
