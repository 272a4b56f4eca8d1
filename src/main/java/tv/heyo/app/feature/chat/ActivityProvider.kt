/*
 * Supplies the fragment's host activity on each call; requireActivity throws if the fragment is
 * detached.
 */
package tv.heyo.app.feature.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override operator fun invoke() = fragment.requireActivity()
}
