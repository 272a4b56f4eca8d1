/*
 * Row tap handler keyed by kind. With 0, the target is a GroupListAdapter and the group at
 * position is opened. Any other value treats it as a clip listener and reports the position as
 * selected.
 */
package app.chat.groupmember

import android.view.View
import tv.heyo.app.feature.editor.videopicker.VideoClipAdapter

class ItemClickListener(private val position: Int, private val kind: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) = when (kind) {
        0 -> {
            val adapter = target as GroupListAdapter
            adapter.onGroupClick(adapter.groups[position])
        }

        else -> {
            val listener = target as VideoClipAdapter.ClipInteractionListener
            listener.onClipSelected(position)
        }
    }
}
