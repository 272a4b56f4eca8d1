/*
 * Runs one fragment replacement: it swaps the fragment into the container under the given tag,
 * optionally adding a back-stack entry named by that tag.
 */
package app.media3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentTransactionTask(
    private val containerId: Int,
    private val fragment: Fragment?,
    private val fragmentManager: FragmentManager?,
    private val tag: String,
    private val addToBackStack: Boolean
) : Runnable {
    override fun run() {
        // If either the manager or the fragment is null, the task silently does nothing.
        val manager = fragmentManager ?: return
        fragment ?: return

        val ft = manager.beginTransaction()
        ft.setReorderingAllowed(true)
        if (addToBackStack) {
            ft.addToBackStack(tag)
        }
        ft.replace(containerId, fragment, tag)
        ft.commit()
    }
}
