/*
 * Binds a plain hashtag row from a generic SearchItem, showing the hashtag with a leading # and,
 * when known, its video count.
 */
package app.search.viewholder

import android.view.View
import app.common.ui.SearchItemViewHolder
import app.media3.hide
import app.ui.binding.HashtagBindingBase
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.SearchItem
import glip.gg.R

class HashtagViewHolder(val binding: HashtagBindingBase)
    : SearchItemViewHolder<SearchItem>(binding.root) {

    override fun bind(item: SearchItem) {
        // The cast throws unless the adapter gives this holder only HashtagsItem entries.
        val hashtagItem = item as HashtagsItem
        // bind hashtag
        binding.label.text = "#${hashtagItem.hashtag}"

        // Visibility is set back explicitly because recycled rows may arrive hidden.
        if (hashtagItem.videos != null) {
            binding.countTitle.visibility = View.VISIBLE
            binding.countTitle.text =
                binding.label.context.getString(R.string.videos_no, hashtagItem.videos)
        } else {
            binding.countTitle.hide()
        }

    }
}
