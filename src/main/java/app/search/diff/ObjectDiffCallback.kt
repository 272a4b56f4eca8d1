/*
 * DiffUtil treats two items as the same entry when their hash codes match, and as unchanged when
 * they are equal.
 */
package app.search.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Generic object diff callback
 */
class ObjectDiffCallback<T>: DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return (oldItem == newItem)
    }

    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return (oldItem.hashCode() == newItem.hashCode())
    }
}
