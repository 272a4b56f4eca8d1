/*
 * Returns the wrapped fragment unchanged on every call, as a Fragment-returning function.
 */
package tv.heyo.app.feature.chat

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke() = fragment
}
