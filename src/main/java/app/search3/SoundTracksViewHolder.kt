/*
 * Wraps the hashtag header binding as a search row holding sound track items. Its view type
 * constant is 0.
 */
package app.search3

import app.common.ui.BaseViewHolder
import app.ui.binding.HashtagHeaderBaseBinding
import com.cyderen.base.data.models.search.SoundTracksItem

class SoundTracksViewHolder(val binding: HashtagHeaderBaseBinding) : BaseViewHolder<List<SoundTracksItem>>(binding.root) {

    companion object {
        const val viewType = 0
    }
}
