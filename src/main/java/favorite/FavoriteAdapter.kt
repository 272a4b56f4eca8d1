package favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.HashtagBaseBinding
import com.cyderen.base.data.models.FavoriteItem
import app.favorites.FavoriteAction
import glip.gg.R

/**
 * Paged list of favorites; clicks are forwarded as Bookmark or Open actions instead of being
 * handled here.
 */
class FavoriteAdapter(
        val onItemClick: (FavoriteAction) -> Unit
) : PagingDataAdapter<FavoriteItem, FavoriteViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        // A null placeholder item leaves the label and icon as the recycled view last showed them.
        getItem(position)?.let { favoriteItem ->
            holder.binding.hashtagLabel.text = favoriteItem.name
            val bookmarkDrawable = if (favoriteItem.isBookmarked)
                R.drawable.ic_bookmark_selected
            else
                R.drawable.ic_bookmark_unselected
            holder.binding.bookmarkIcon.setImageResource(bookmarkDrawable)
        }
        // Listeners fetch the item when clicked; !! throws if that position still holds a
        // placeholder.
        holder.binding.bookmarkIcon.setOnClickListener {
            onItemClick.invoke(FavoriteAction.OnBookmarkClicked(position, getItem(position)!!))
        }
        holder.itemView.setOnClickListener {
            onItemClick.invoke(FavoriteAction.OnItemClicked(position, getItem(position)!!))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HashtagBaseBinding.inflate(layoutInflater, parent, false)
        return FavoriteViewHolder(binding)
    }

    companion object{
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FavoriteItem>() {
            // Items match only by full equality, so any changed field makes a new item; contents
            // compare just the bookmark flag.
            override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean {
                return oldItem.isBookmarked == newItem.isBookmarked
            }
        }
    }
}
