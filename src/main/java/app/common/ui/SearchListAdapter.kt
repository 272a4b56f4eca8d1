/*
 * ListAdapter base for search lists. Rows are diffed by SearchItemDiffCallback and drawn through
 * each holder's bind, and taps are reported with the tapped item through onItemClick.
 */
package app.common.ui

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.search.diff.SearchItemDiffCallback
import com.cyderen.base.data.models.SearchItem

abstract class SearchListAdapter<T : SearchItem, VH : SearchItemViewHolder<T>>(
    val onItemClick: (T) -> Unit
) : ListAdapter<T, VH>(SearchItemDiffCallback<T>()) {

    final override fun onBindViewHolder(holder: VH, position: Int) {
        holder.apply {
            bind(getItem(position))
            itemView.setOnClickListener {
                // The position is read when the tap happens, not when the row is bound, and a row
                // with no current position is ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) getItem(pos)?.let { onItemClick(it) }
            }
        }
    }
}
