/*
 * Search result list for hashtags: the callback's invoke is handed to SearchListAdapter, and each
 * row inflates a hashtag binding into a HashtagViewHolder.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks5.ActionDispatcher
import app.common.ui.SearchListAdapter
import app.search.viewholder.HashtagViewHolder
import com.cyderen.base.data.models.SearchItem
import app.ui.binding.HashtagBindingBase as ItemSearchResultHashtagBinding
/**
 * Adapter for showing hashtag in search
 */
class HashtagAdapter(callback: ActionDispatcher) :
    SearchListAdapter<SearchItem, HashtagViewHolder>(callback::invoke) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashtagViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding: ItemSearchResultHashtagBinding = ItemSearchResultHashtagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return HashtagViewHolder(binding = binding)
    }
}
