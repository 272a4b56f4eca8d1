/*
 * Fragment base for BaseActivity's back-press check, which returns false by default.
 */
package tv.heyo.app

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    open fun consumesBackPress(): Boolean = false
}
