/*
 * Holds a SlotItemBinding and uses its root as the item view. VIEW_TYPE is 0.
 */
package app.symero.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SlotItemBinding

class SlotViewHolder(val binding: SlotItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
