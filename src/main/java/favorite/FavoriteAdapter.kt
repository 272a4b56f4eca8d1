/*
 * Shows paged favorites as rows with a name and a bookmark icon, and reports taps as
 * FavoriteAction values to the function the caller supplies. Paging can hand out null items for
 * placeholders, so binding skips them. The diff callback lets each new page redraw only the rows
 * whose identity or bookmark state changed.
 */
package favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HashtagBaseBinding
import com.cyderen.base.data.models.FavoriteItem
import app.favorites.FavoriteAction
import glip.gg.R

class FavoriteAdapter(
        val onItemClick: (FavoriteAction) -> Unit
) : PagingDataAdapter<FavoriteItem, FavoriteViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        // A null item is a placeholder, and the row's views are left as they are.
        getItem(position)?.let { favoriteItem ->
            holder.binding.hashtagLabel.text = favoriteItem.name
            // The bookmark flag picks the icon: true gives ic_bookmark_selected, and false gives
            // ic_bookmark_unselected.
            val bookmarkDrawable = if (favoriteItem.isBookmarked)
                R.drawable.ic_bookmark_selected
            else
                R.drawable.ic_bookmark_unselected
            holder.binding.bookmarkIcon.setImageResource(bookmarkDrawable)
        }
        // Listeners fetch the item at the holder's current position when clicked; clicks on a
        // placeholder are ignored.
        holder.binding.bookmarkIcon.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // NO_POSITION is returned when the holder has no current adapter position, for example
            // while its item is being removed.
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(pos) ?: return@setOnClickListener
            // The event carries both the current index and the item, so the receiver can act on
            // that row.
            onItemClick.invoke(FavoriteAction.OnBookmarkClicked(pos, item))
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(pos) ?: return@setOnClickListener
            onItemClick.invoke(FavoriteAction.OnItemClicked(pos, item))
        }
    }

    /**
     * There is only one row type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding = HashtagBaseBinding.inflate(layoutInflater, parent, false)
        return FavoriteViewHolder(binding)
    }

    companion object{
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FavoriteItem>() {
            // Items match by the favorite's refId; contents compare just the bookmark flag.
            override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
                return oldItem.refId == newItem.refId
            }

            override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
                return oldItem.isBookmarked == newItem.isBookmarked
            }
        }
    }
}
