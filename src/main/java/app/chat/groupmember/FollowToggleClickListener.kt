/*
 * Routes a tap by kind. With 0, the target is a GroupListAdapter and the group at position is
 * opened. Any other value makes it a ShareItemAdapter that vibrates and hands over its item.
 */
package app.chat.groupmember

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.heyo.app.ui.custom.ShareVideoFragment
import ui.feedback.ViewFeedback

class FollowToggleClickListener(
    private val target: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The kind must match the target's real type, or this cast throws.
                val adapter = target as GroupListAdapter
                adapter.onGroupClick(adapter.groups[position])
            }

            else -> {
                val adapter = target as ShareVideoFragment.ShareItemAdapter
                ViewFeedback.vibrate(v!!)
                adapter.onItemClick(adapter.items[position])
            }
        }
    }
}
