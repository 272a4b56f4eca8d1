/*
 * Wraps the global hashtag binding as a search row holding hashtag items, with view type 0.
 */
package app.search3

import app.common.ui.BaseViewHolder
import app.ui.binding.GlobalHashtagBinding as HashtagsBinding
import com.cyderen.base.data.models.HashtagsItem

class HashtagsViewHolder(val binding: HashtagsBinding) : BaseViewHolder<List<HashtagsItem>>(binding.root) {

    companion object {
        const val viewType = 0
    }
}
