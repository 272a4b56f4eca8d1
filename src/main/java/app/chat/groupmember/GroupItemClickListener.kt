/*
 * Handles a tap on one group row: it flips Group.isSelected, updates the check icon, reports the
 * group through onGroupClick, and then swaps the row so that selected groups stay together at the
 * top of the adapter's list.
 */
package app.chat.groupmember

import android.view.View
import app.ui.binding.ViewGroupHolder
import glip.gg.R
import tv.heyo.app.feature.chat.models.Group

class GroupItemClickListener(
    private val group: Group,
    private val binding: ViewGroupHolder,
    private val adapter: GroupSelectionAdapter,
    private val holder: GroupSelectionAdapter.GroupSelectionViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        group.isSelected = !group.isSelected

        (binding.bottomView as android.widget.ImageView).setImageResource(
            if (group.isSelected) R.drawable.ic_game_selected else R.drawable.ic_game_unselected
        )

        adapter.onGroupClick.invoke(group)

        if (group.isSelected) {
            adapter.apply {
                // The swap runs before the id is added, so the size is the first slot after the
                // selected block; with two groups selected, the tapped row moves to index 2.
                swapGroups(holder.adapterPosition, selectedGroupIds.size)
                selectedGroupIds.add(group.id)
            }
        } else {
            if (adapter.selectedGroupIds.contains(group.id)) {

                // The group swaps with the last slot of the selected block, so the block stays
                // together.
                val newIndex = adapter.selectedGroupIds.size - 1

                adapter.apply {
                    swapGroups(holder.adapterPosition, newIndex)
                    selectedGroupIds.remove(group.id)
                }

            }
        }
    }
}
