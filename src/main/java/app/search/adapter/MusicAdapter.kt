/*
 * Search result list for soundtracks: it passes the callback's invoke to SearchListAdapter and
 * builds a SoundTrackViewHolder around each newly inflated row binding. The binding is not
 * attached to the parent, because RecyclerView attaches item views itself.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.jaldavel.VoiceChatCallback
import app.common.ui.SearchListAdapter
import app.search.viewholder.SoundTrackViewHolder
import com.cyderen.base.data.models.SearchItem
import app.ui.binding.ItemBindingBase as ItemSearchResultMusicBinding
class MusicAdapter(callback: VoiceChatCallback) :
    SearchListAdapter<SearchItem, SoundTrackViewHolder>(callback::invoke) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundTrackViewHolder {
        return SoundTrackViewHolder(
            ItemSearchResultMusicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
