/*
 * Paged RecyclerView adapter for favorite hashtags: each row shows "#" plus the item's refId and a
 * bookmark icon chosen by isBookmarked. Diffing treats rows with the same refId as one item and
 * uses full equals to detect content changes, so a bookmark toggle rebinds the existing row rather
 * than replacing it. On every bind, the bookmark icon gets a ViewClickListener and the whole row
 * gets an ActionClickListener, each built with a constant, this adapter and the holder.
 * onItemClick forwards each FavoriteAction to the dispatcher passed to the constructor.
 */
package app.favorite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil as q_2
import androidx.paging.PagedListAdapter as FavoriteAdapter
import app.callbacks5.ActionDispatcher
import app.favorites.FavoriteAction
import app.feed.ActionClickListener
import app.listeners.ViewClickListener
import app.ui.binding.BookmarkItemBaseBinding as ItemFavoriteHashtagBinding
import com.cyderen.base.data.models.FavoriteItem
import glip.gg.R

class FavoriteHashtagAdapter(
    onItemClick: ActionDispatcher
) : FavoriteAdapter<FavoriteItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    @JvmField
    val onItemClick: (FavoriteAction) -> Unit = { onItemClick(it) }

    /**
     * Made public so code outside the adapter can read the item at a position; PagedListAdapter
     * returns null for positions still shown as placeholders.
     */
    public override fun getItem(position: Int): FavoriteItem? = super.getItem(position)

    private class DiffCallback : q_2.ItemCallback<FavoriteItem>() {
        /**
         * areContentsTheSame compares whole items with equals; areItemsTheSame compares the hashtag refId.
         */
        override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean =
            oldItem.refId == newItem.refId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only FavoriteHashtagViewHolder; any
        // other holder type would throw ClassCastException.
        val hashtagHolder = holder as FavoriteHashtagViewHolder
        val item: FavoriteItem? = getItem(position)
        bindItem(hashtagHolder, item)
        // Listeners are set again on every bind because a recycled holder may now show a different
        // position.
        hashtagHolder.binding.bookmarkIcon.setOnClickListener(
            ViewClickListener(10, this, hashtagHolder)
        )
        hashtagHolder.itemView.setOnClickListener(
            ActionClickListener(7, this, hashtagHolder)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFavoriteHashtagBinding.inflate(inflater, parent, false)
        return FavoriteHashtagViewHolder(binding)
    }

    private fun bindItem(holder: FavoriteHashtagViewHolder, item: FavoriteItem?) {
        // A null item (a paging placeholder) binds nothing.
        item?.let { favorite ->
            with(holder.binding) {
                // For example, refId "music" is shown as "#music".
                hashtagLabel.text = "#" + favorite.refId
                val bookmarkRes = if (favorite.isBookmarked) {
                    R.drawable.ic_bookmark_selected
                } else {
                    R.drawable.ic_bookmark_unselected
                }
                bookmarkIcon.setImageResource(bookmarkRes)
            }
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK: q_2.ItemCallback<FavoriteItem> = DiffCallback()
    }
}
