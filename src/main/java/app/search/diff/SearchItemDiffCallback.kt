/*
 * Compares items the same way as ObjectDiffCallback, limited to SearchItem subtypes: matching hash
 * codes identify one entry, and equals decides whether a rebind is needed.
 */
package app.search.diff

import androidx.recyclerview.widget.DiffUtil
import com.cyderen.base.data.models.SearchItem

/**
 * Searchable items diff callback
 */
class SearchItemDiffCallback<T: SearchItem>: DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return (oldItem == newItem)
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return (oldItem.hashCode() == newItem.hashCode())
    }
}
