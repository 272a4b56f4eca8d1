/*
 * A paged adapter that shows each soundtrack result as a music header with its videos. Taps on the
 * videos go to videoClickListener through the holder. A tap on the header goes through
 * ViewClickListener with kind 2.
 */
package search3

import androidx.paging.PagedListAdapter as FavoriteAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.BindingUtils
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem
import app.ui.binding.MusicSectionBase
import app.search.diff.ObjectDiffCallback
import app.feed.ViewClickListener
import glip.gg.R
import app.search.viewholder.SoundTrackVideosViewHolder

class SoundTrackAdapter(
    val videoClickListener: (Video, Int) -> Unit,
    val soundTrackClickListener: (SoundTracksItem) -> Unit,
) : FavoriteAdapter<SoundTracksItem, RecyclerView.ViewHolder>(ObjectDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated unattached; the cast requires that this layout produces a MusicSectionBase
        // binding.
        val binding = BindingUtils.inflate(
            inflater, R.layout.item_search_result_page_music, parent, false, null
        ) as MusicSectionBase
        return SoundTrackVideosViewHolder(
            binding,
            videoClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SoundTrackVideosViewHolder).let{
            // A null placeholder item skips bind, so earlier content stays.
            getItem(position)?.run(it::bind)
            // The position passed here is fixed at bind time, not read when tapped.
            it.binding.groupMusicHeader.setOnClickListener(ViewClickListener(this, position, 2))
        }
    }
}
