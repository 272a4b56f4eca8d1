/*
 * Binds a search row of video results. It sets the header titles, sends header and per-video
 * clicks to the given action listener, and shows the videos through a peeking layout manager sized
 * by a ratio from resources.
 */
package app.search3

import android.util.TypedValue
import app.click2.ClickHandler2
import app.common.ui.BaseViewHolder
import app.profile.ui.VideoClickCallback
import app.search.adapter.VideoAdapter
import app.ui.binding.VideoSearchBindingBase
import com.cyderen.base.data.models.Video
import glip.gg.R
import tv.heyo.app.feature.search.ui.PeekingLinearLayoutManager
import tv.heyo.app.feature.search.ui.SearchResultAction

class VideosViewHolder(val binding: VideoSearchBindingBase) : BaseViewHolder<List<Video>>(binding.root) {

    var expanded = false
    /**
     * Both titles are read from resources when the holder is built, and bind writes them again
     * each time. Reassigning either one before bind changes the text that is shown.
     */
    var clipsTitle: String = binding.root.context.getString(R.string.clips)
    var allResultsTitle: String = binding.root.context.getString(R.string.all_results)
    var query: String = ""

    companion object {
        const val viewType = 0
    }

    fun bind(item: List<Video>, clickActionListener: (SearchResultAction) -> Unit) {

        binding.subtitle.text = clipsTitle
        binding.title.text = allResultsTitle
        binding.group.setOnClickListener(ClickHandler2(clickActionListener, 26))

        val value = TypedValue()
        // The dimension is read raw as a float ratio, with references resolved, and passed
        // straight to the layout manager.
        itemView.context.resources.getValue(R.dimen.video_grid_ratio, value, true)
        val videoGridRatio = value.float

        val manager = PeekingLinearLayoutManager(videoGridRatio)
        binding.recyclerView.layoutManager = manager
        // Each bind creates a new adapter and submits the list. The holder itself goes into the
        // click callback.
        binding.recyclerView.adapter = VideoAdapter(VideoClickCallback(clickActionListener, this)).apply { submitList(item) }
    }
}
