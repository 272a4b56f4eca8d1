/*
 * A paged adapter with a single view type that shows each hashtag result as a header row with its
 * videos. Taps on the videos go straight to videoClickListener, which is handed to the holder. A
 * tap on the header goes through ItemClickListener with kind 1 and the position the holder has
 * when tapped.
 */
package search3

import androidx.paging.PagedListAdapter as FavoriteAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.BindingUtils
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.Video
import app.ui.binding.HashtagHeaderBinding
import app.search.diff.ObjectDiffCallback
import glip.gg.R
import app.search.adapter.ItemClickListener
import app.search.viewholder.HashtagVideosViewHolder

class HashtagAdapter(
    val videoClickListener: (Video, Int) -> Unit,
    val hashtagClickListener: (HashtagsItem) -> Unit
) : FavoriteAdapter<HashtagsItem, RecyclerView.ViewHolder>(ObjectDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without attaching it to the parent; the cast requires that this layout produces
        // a HashtagHeaderBinding.
        val binding = BindingUtils.inflate(
            inflater, R.layout.item_search_result_page_hashtag, parent, false, null
        ) as HashtagHeaderBinding
        return HashtagVideosViewHolder(
            binding,
            videoClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val hashtagVideosViewHolder = (holder as HashtagVideosViewHolder)
        // A null item, such as a paging placeholder, skips bind, so the holder keeps its earlier
        // content.
        getItem(position)?.run(hashtagVideosViewHolder::bind)
        // The listener reads the holder's current position when tapped.
        hashtagVideosViewHolder.binding.headerGroup.setOnClickListener { view ->
            val currentPosition = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter item, so the tap is
            // dropped.
            if (currentPosition != RecyclerView.NO_POSITION) ItemClickListener(this, currentPosition, 1).onClick(view)
        }
    }
}
