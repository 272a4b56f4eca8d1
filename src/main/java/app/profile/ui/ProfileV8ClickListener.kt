/*
 * Handles two clicks on ProfileFragmentV8, chosen by clickKind. Kind 0 opens the sort menu
 * anchored to the sort title, and menu picks go to UiEventAdapter kind 6. Any other kind queues an
 * EditProfileFragmentV2 into R.id.container with the same profile args.
 */
package app.profile.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.chat.callbacks.UiEventAdapter
import app.media3.FragmentTransactionQueue
import glip.gg.R
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV8

class ProfileV8ClickListener(
    private val fragment: ProfileFragmentV8,
    private val clickKind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            0 -> {
                // PopupMenu takes its look from the context, so the wrapper is how
                // PopupMenuProfile gets applied.
                val wrapper: Context = android.view.ContextThemeWrapper(fragment.requireContext(), R.style.PopupMenuProfile)

                val popup = PopupMenu(wrapper, fragment.binding!!.sortTitle)
                popup.menuInflater.inflate(R.menu.menu_sort, popup.menu)

                popup.setOnMenuItemClickListener(UiEventAdapter(fragment, 6))
                popup.show()
            }

            else -> {
                val manager = fragment.requireActivity().supportFragmentManager
                val f = EditProfileFragmentV2()
                // The edit screen gets the same profileArgs, so it works on the user this profile
                // shows.
                f.setFragmentArgs(fragment.profileArgs)
                FragmentTransactionQueue.enqueue(
                    R.id.container,
                    f,
                    manager,
                    "EditProfileFragmentV2",
                    true
                )
            }
        }
    }
}
