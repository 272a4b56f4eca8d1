/*
 * Wraps a LoadingItemBinding as a RecyclerView row holder whose root is the item view, with view
 * type constant 0.
 */
package app.nft2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoadingItemBinding

class LoadingViewHolder(val binding: LoadingItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
