/*
 * Shows each Video as a row with an ExoPlayerView whose playback is run by the Kohii manager.
 * onCreateViewHolder inflates the row and copies the adapter's flags and callbacks into the
 * holder. onBindViewHolder sets up a media item from the video URL. Once it is bound, it attaches
 * error and player listeners, which report back through the holder's callbacks along with its
 * adapter position. Both recycle paths release the player and cancel the Kohii binding for that
 * view.
 */
package app.chat.emoji

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.Video
import com.cyderen.heyocam.player.ExoPlayerView
import databinding.StoryItemViewBinding
import glip.gg.R
import kohii.v1.core.Playback
import kohii.v1.media.MediaItem
import kohii.v1.media.PlaybackInfo
import kohii.v1.exoplayer.Kohii as KohiiManager

class StoryAdapter(
    val videos: List<Video>,
    val autoPlay: Boolean,
    val kohii: KohiiManager,
    val source: String,
    val onLoadingChanged: (Boolean, pos: Int) -> Unit,
    val onPlayError: (Int) -> Unit,
    val onRenderFirstFrame: (Long, Int) -> Unit
) : RecyclerView.Adapter<StoryViewHolder>() {

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val video = videos[position]
        val uri = Uri.parse(video.url)
        val binder = holder.kohii.setUp(MediaItem(uri, "normal", null)) {
            // Unique per video, for example id 42 gives "video::42".
            tag = "video::${video.id}"
            threshold = 0.5f
            preload = true
            initialPlaybackInfo = PlaybackInfo(0, 0L)
            // Autoplay stories loop with repeat mode 1 (one item), and others play once with 0
            // (off).
            repeatMode = if (holder.autoPlay) 1 else 0
            controller = object : Playback.Controller {}
        }
        // Once bound, report loading, first frame and errors back through the holder
        binder.bind(holder.binding.storyDisplayVideo) {
            holder.binding.storyDisplayVideo.apply {
                setPlaybackErrorListener(StoryErrorListener(holder))
                // If no player is attached yet, no listener is added, so loading and first-frame
                // callbacks never fire for this row.
                player?.addListener(StoryPlayerListener(holder, this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.story_item_view, parent, false)
        // A layout without this view fails right away with the resource name in the message.
        val storyDisplayVideo = view.findViewById<ExoPlayerView>(R.id.storyDisplayVideo)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.storyDisplayVideo)
            )
        return StoryViewHolder(
            StoryItemViewBinding(view as ConstraintLayout, storyDisplayVideo),
            kohii,
            autoPlay,
            source,
            onLoadingChanged,
            onPlayError,
            onRenderFirstFrame
        )
    }

    override fun onFailedToRecycleView(holder: StoryViewHolder): Boolean {
        holder.binding.storyDisplayVideo.releasePlayer()
        holder.kohii.cancel(holder.binding.storyDisplayVideo)
        // Returning false tells RecyclerView not to reuse this view, after its player has already
        // been freed.
        return false
    }

    override fun onViewRecycled(holder: StoryViewHolder) {
        holder.binding.storyDisplayVideo.releasePlayer()
        holder.kohii.cancel(holder.binding.storyDisplayVideo)
    }
}
