/*
 * Returns the same fragment it was built with on every call.
 */
package app.handlers2

import androidx.fragment.app.Fragment

class FragmentGetter(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
