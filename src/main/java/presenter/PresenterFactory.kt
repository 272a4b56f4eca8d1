/*
 * Creates a new CropOptions for the given fragment on every call.
 */
package presenter

import androidx.fragment.app.Fragment

object PresenterFactory {
    @JvmStatic
    fun create(fragment: Fragment): CropOptions = CropOptions(fragment)
}
