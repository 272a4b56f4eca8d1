/*
 * Reads a view's dispatcher-owner tag, returning it only when it is a BackPressOwner, else null.
 */
package app.belverix

import android.view.View
import androidx.activity.R

internal object DispatcherOwnerLookup : (View) -> BackPressOwner? {
    override fun invoke(view: View): BackPressOwner? {
        return view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner
                ) as? BackPressOwner
    }
}
