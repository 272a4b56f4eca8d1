/*
 * Binds a sound track search result together with videos that use it. The track title and optional
 * video count go into the header. Its videos fill a nested list through a VideoAdapter that
 * forwards taps to onVideoItemSelected.
 */
package app.search.viewholder

import android.view.View
import app.common.ui.SearchItemViewHolder
import app.media3.hide
import app.search.adapter.VideoAdapter
import app.ui.binding.MusicSectionBase
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem
import glip.gg.R
import tv.heyo.app.feature.search.ui.PeekingLinearLayoutManager

class SoundTrackVideosViewHolder(val binding: MusicSectionBase,
                                 val onVideoItemSelected: (Video, Int) -> Unit)
    : SearchItemViewHolder<SoundTracksItem>(binding.root) {
    override fun bind(item: SoundTracksItem) {
        // bind music track
        binding.musicLabel.text = item.title

        // Only a null count hides the subtitle, so a count of zero still shows formatted text.
        if (item.videos != null) {
            binding.videoCountTitle.visibility = View.VISIBLE
            binding.videoCountTitle.text =
                binding.videoCountTitle.context.getString(R.string.videos_no, item.videos)
        } else {
            binding.videoCountTitle.hide()
        }

        val context = itemView.context
        val layoutManager = PeekingLinearLayoutManager(0.4f)
        binding.rvMusicVideos.apply {
            this.layoutManager = layoutManager
            // A new adapter is created per bind, so the nested list never keeps the previous
            // track's videos.
            this.adapter = VideoAdapter(onVideoItemSelected).apply {
                // With no videos the nested list is hidden. Otherwise it is made visible again
                // before submitList, since a recycled holder may still be hidden.
                if (item.videoList.isNullOrEmpty()) {
                    binding.rvMusicVideos.hide()
                } else {
                    binding.rvMusicVideos.visibility = View.VISIBLE
                    this.submitList(item.videoList)
                }

            }
        }
    }
}
