/*
 * Paged RecyclerView adapter for a video feed: each row inflates a VideoPlayerView, binds a
 * playback model built from its Video, and either shows an image through Glide or registers the
 * video with Kohii along with attach and stop listeners. Items diff by id, and a change only in
 * liked arrives as a LikeToggled payload that updates the like count without rebinding the player.
 * Recycled rows, and rows that fail to recycle, clear their images and cancel their Kohii binding.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil as q_2
import androidx.paging.PagedListAdapter as FavoriteAdapter
import app.databinding.FragmentVideoBinding
import app.feed.FeedUtils.inflateView
import app.logging.AppLogger
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.models.Video
import glip.gg.R
import kohii.v1.media.MediaItem
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

class VideoFeedAdapter(
    private val kohiiManager: KohiiManager,
    private val screenSource: String,
    private val itemListener: VideoItemListener?,
) : FavoriteAdapter<Video, VideoViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): VideoViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself; the layout root must be a
        // VideoPlayerView or the cast below throws.
        val rootView = (parent as RecyclerView).inflateView(parent, R.layout.fragment_video, false)
            ?: throw NullPointerException("rootView")
        val playerView = rootView as VideoPlayerView
        // The same view fills both binding slots; the holder reads feedView as its player.
        val binding = FragmentVideoBinding(playerView, playerView)
        return VideoViewHolder(binding, screenSource, itemListener)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Paged lists return null for placeholders not yet loaded; such rows stay unbound.
        val video = getItem(position) ?: return
        holder.run {
            // Set first, because the holder's event handlers and the Kohii tag read it.
            this.video = video
            val model = VideoViewHolder.toPlaybackModel(video, screenSource)

            videoPlayerView.setData(model)
            videoPlayerView.setPlayerViewEventListener(this)
            videoPlayerView.hideFollowButton()
            // Images skip Kohii entirely, so nothing plays for that row.
            if (model.videoProperties.isImage()) {
                videoPlayerView.playerImageView.show()
                videoPlayerView.playerView.hide()
                com.bumptech.glide.Glide.with(videoPlayerView.context)
                    .load(video.url)
                    .into(videoPlayerView.playerImageView)
            } else {
                videoPlayerView.playerView.show()
                videoPlayerView.playerImageView.hide()
                val mediaItem: MediaItem = model.toMediaItem()
                val binder = kohiiManager.setUp(mediaItem) {
                // Tag joins video id and position, e.g. "video::42::3", so the same video at
                // another position gets a distinct tag.
                tag = "video::${holder.video.id}::$position"
                threshold = 0.5f
                preload = true
                repeatMode = 1
                controller = PlaybackAttachListener(holder)
                callbacks.add(PlaybackStopListener(holder))
                }
                // SwitchLambda(0) only casts the bound playback and returns Unit.
                binder.bind(videoPlayerView.playerView, SwitchLambda(0)::invoke)
            }
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads may be merged across updates; any LikeToggled triggers the refresh, and
            // payloads without one leave the row unchanged.
            val isLikeToggled = payloads.any { it is FeedEvent.LikeToggled }
            if (isLikeToggled) {
                // Reads the current item so count and flag match the new list.
                getItem(position)?.let { video ->
                    holder.videoPlayerView.updateLikes(video.totalLikes, video.liked)
                }
            }
        }
    }

    override fun onFailedToRecycleView(holder: VideoViewHolder): Boolean {
        holder.videoPlayerView.clearImages()
        kohiiManager.cancel(holder.videoPlayerView.playerView)
        // Returning false means RecyclerView drops the view instead of reusing it.
        return false
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        holder.videoPlayerView.let {
            it.clearImages()
            kohiiManager.cancel(it.playerView)
        }
    }

    /**
     * Row events forwarded by VideoViewHolder; each view event maps to one of these methods.
     */
    interface VideoItemListener {
        fun onRetryClicked()
        fun onItemLongPressed(item: VideoPlayerViewItem)
        fun onStatusChanged(status: Pair<String?, String?>)
        fun onItemShared(item: VideoPlayerViewItem)
        fun onFollowClicked(item: VideoPlayerViewItem)
        fun onLikeClicked(item: VideoPlayerViewItem)
        fun onTagClicked(tag: String)
        fun onCommentsClicked(item: VideoPlayerViewItem)
        fun onProfileClicked(item: VideoPlayerViewItem)
        fun onMoreClicked(item: VideoPlayerViewItem)
        fun onPlayStarted(item: VideoPlayerViewItem)
        fun onProgressUpdated(itm: VideoPlayerViewItem, position: Int)
    }

    companion object {
        /**
         * Logs each comparison; content equality relies on Video's equals.
         */
        val DIFF_CALLBACK = object : q_2.ItemCallback<Video>() {
            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                AppLogger.log("Items are same ${oldItem.id == newItem.id}")
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                AppLogger.log("Contents are same ${oldItem == newItem}")
                return oldItem == newItem
            }

            // Returns LikeToggled only when liked differs; any other change yields null, so the
            // row gets a full rebind.
            override fun getChangePayload(oldItem: Video, newItem: Video): Any? {
                return if (newItem.liked != oldItem.liked) {
                    FeedEvent.LikeToggled
                } else {
                    null
                }
            }
        }
    }
}
