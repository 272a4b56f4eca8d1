/*
 * Returns a view's parent when it is a View, else null.
 */
package app.belverix

import android.view.View

internal object ParentViewLookup : (View) -> View? {
    override fun invoke(view: View): View? {
        return view.parent as? View
    }
}
