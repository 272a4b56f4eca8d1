/*
 * Holds one story row's binding plus the Kohii manager, autoplay flag, source and the callbacks
 * the listeners call. setPlaying plays or pauses the attached player and does nothing when no
 * player is attached.
 */
package app.chat.emoji

import androidx.recyclerview.widget.RecyclerView
import databinding.StoryItemViewBinding
import kohii.v1.exoplayer.Kohii as KohiiManager

class StoryViewHolder(
    val binding: StoryItemViewBinding,
    val kohii: KohiiManager,
    val autoPlay: Boolean,
    val source: String,
    val onLoadingChanged: (Boolean, pos: Int) -> Unit,
    val onPlayError: (Int) -> Unit,
    val onRenderFirstFrame: (Long, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    fun setPlaying(newState: Boolean) {
        if (newState) binding.storyDisplayVideo.player?.play() else binding.storyDisplayVideo.player?.pause()
    }
}
