/*
 * Binds a paged list of Video records to social feed rows, each a SocialFeedView held by a
 * SocialFeedVideoHolder. onCreateViewHolder inflates the row. onBindViewHolder converts the Video
 * into VideoPlayerData, sets click listeners, then picks a view setup from the video's type: show
 * an image, bind a kohii player to the row's player container, or hide all media views. The
 * payload overload always ends in the same full bind. Recycling and failed recycling both cancel
 * kohii's hold on the player container, and the shared diffCallback tells DiffUtil which rows are
 * the same item and which have changed.
 */
package app.feed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.net.toUri
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Video

import actions.PlayerErrorAction
import app.feed.callbacks.NoOpPlaybackListener
import app.listeners.ViewClickListener
import app.logging.AppLogger
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.media3.hide
import app.media3.show
import app.ui.callbacks2.UiActionHandler
import app.social.UserProperties
import streaming.StreamingType
import app.video2.VideoPlayerData
import app.viewbinding.SocialFeedBinding
import app.widget.decor.VideoErrorHandler

import glip.gg.R

import kohii.v1.media.MediaItem

import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder

/**
 * kohiiManager is shared by every row for player setup and cancellation, while screenSource and
 * listener are passed unchanged to each new holder.
 */
class SocialFeedAdapter(
    val kohiiManager: KohiiManager,
    val screenSource: String,
    val listener: VideoItemListener?
) : PagedListAdapter<Video, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * A null item, as for a paged placeholder, skips the whole bind, so the reused row keeps
     * whatever its views last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as SocialFeedVideoHolder
        val item = getItem(position)
        if (item != null) {
            // The video is stored on the holder first because the type switch below reads it back
            // from itemHolder.video rather than from item.
            itemHolder.video = item
            val binding = itemHolder.binding
            // rows alternate between two background shades
            if (position % 2 == 0) {
                (binding.socialFeedView as SocialFeedView).setBackgroundColor(Color.parseColor("#11131e"))
            } else {
                (binding.socialFeedView as SocialFeedView).setBackgroundColor(Color.parseColor("#0e0f18"))
            }
            val source = itemHolder.source
            val userProperties = UserProperties(item.userId, item.userName, item.userPicture, item.followingUser)
            // VideoProperties is filled by position, so the argument order must match its
            // constructor; the streaming type is fixed to PROGRESSIVE for every item.
            val properties = VideoProperties(
                item.id, item.type, item.downloadUrl,
                item.streamingUrl, item.thumbnail, item.caption, item.gameId,
                item.gameName, item.soundThumbnail, item.soundTitle, item.soundId,
                item.totalLikes, item.totalComments, StreamingType.PROGRESSIVE, item.liked,
                item.channelId, item.timestamp, item.totalTips, item.messageId,
                item.duration, item.mentions
            )
            val playerData = VideoPlayerData(userProperties, properties, source)
            val feedView = itemHolder.feedView
            // Each bind gives the row, its details view and its image view fresh listeners built
            // from the current item, replacing those left by the row's previous item.
            feedView.setData(playerData)
            feedView.setPlayerViewEventListener(itemHolder)
            feedView.setOnClickListener(ViewClickListener(11, itemHolder, item))
            feedView.detailsView.setOnClickListener(ViewClickListener(11, itemHolder, item))
            feedView.playerImageView.setOnClickListener(ActionClickListener(9, itemHolder, item))
            // A null type falls back to "text", which matches neither media branch and so hides
            // the player, image and details views.
            val type = itemHolder.video.type ?: "text"
            when (type) {
                "image" -> {
                    feedView.playerImageView.show()
                    feedView.playerView.hide()
                    feedView.videoDetailsView.hide()
                    Glide.with(feedView.context).load(item.thumbnail).into(feedView.playerImageView)
                }

                "clip", "video" -> {
                    // Only a media URI whose string begins with "http" (so both http and https)
                    // gets a player; any other, such as a file or content URI, hides all three
                    // views. The check reads the URI from toMediaItem(), while the item actually
                    // played is built from downloadUrl below.
                    if (playerData.toMediaItem().uri.toString().startsWith("http")) {
                        // The thumbnail is loaded into the image view in the video case too, and
                        // the image view stays visible alongside the player.
                        Glide.with(feedView.context).load(item.thumbnail).into(feedView.playerImageView)
                        feedView.playerImageView.show()
                        feedView.playerView.show()
                        feedView.videoDetailsView.show()
                        feedView.updateDurationText()
                        val errorHandler = VideoErrorHandler(PlayerErrorAction(itemHolder, 1))
                        val uri = playerData.videoProperties.downloadUrl.toUri()
                        val mediaItem = MediaItem(uri, null, null)
                        // In this kohii setup, threshold 1.0f is the visible fraction of the
                        // player area required for playback. The holder acts as the artwork hint
                        // listener, and the same errorHandler is the controller here and is also
                        // passed to the UiActionHandler below.
                        val binder = kohiiManager.setUp(mediaItem) {
                        threshold = 1.0f
                        repeatMode = 1
                        artworkHintListener = itemHolder
                        controller = errorHandler
                        callbacks.add(NoOpPlaybackListener())
                        }
                        // The binding attaches to this row's playerView, the same container that
                        // onViewRecycled and onFailedToRecycleView cancel.
                        binder.bind(feedView.playerView, UiActionHandler(9, itemHolder, errorHandler)::invoke)
                    } else {
                        feedView.playerView.hide()
                        feedView.playerImageView.hide()
                        feedView.videoDetailsView.hide()
                    }
                }

                else -> {
                    feedView.playerView.hide()
                    feedView.playerImageView.hide()
                    feedView.videoDetailsView.hide()
                }
            }
        }
    }

    /**
     * Both branches end in the same full bind, so a payload such as LikeChangePayload rebinds the
     * whole row just as a plain update does.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val itemHolder = holder as SocialFeedVideoHolder
        if (payloads.isEmpty()) {
            onBindViewHolder(itemHolder, position)
        } else {
            // payload updates rebind the row from the current item
            for (payload in payloads) {
            }
            onBindViewHolder(itemHolder, position)
        }
    }

    /**
     * The view is inflated without attaching to parent, as RecyclerView requires. The root must be
     * a SocialFeedView or the cast throws. The same view fills both view slots of the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_social_feed, parent, false)
            ?: throw NullPointerException("rootView")
        val feedView = view as SocialFeedView
        val binding = SocialFeedBinding(10, feedView, feedView)
        return SocialFeedVideoHolder(binding, screenSource, listener)
    }

    /**
     * Returning false tells RecyclerView not to reuse this view, which it asks when the view still
     * has transient state; kohii's hold on the container is cancelled before that answer.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        val playerView: FrameLayout = (holder as SocialFeedVideoHolder).feedView.playerView
        kohiiManager.cancel(playerView)

        return false
    }

    /**
     * Cancelling here stops a recycled row's player container from staying tied to the previous
     * item's media until the next bind sets it up again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val itemHolder = holder as SocialFeedVideoHolder
        val playerView: FrameLayout = itemHolder.feedView.playerView
        kohiiManager.cancel(playerView)
    }

    /**
     * Linear scan from position 0. On a paged adapter getItem can trigger loading around each
     * index it visits, and placeholders (null) never match. Returns the first matching index, or
     * -1 when none matches.
     */
    fun indexOfVideo(videoId: String): Int {
        for (i in 0 until itemCount) {
            if (getItem(i)?.id == videoId) {
                return i
            }
        }
        return -1
    }

    /**
     * Only an empty list is guarded. Otherwise position goes straight to getItem, which yields
     * null for a placeholder.
     */
    fun getVideoAt(position: Int): Video? {
        return if (itemCount > 0) getItem(position) else null
    }

    /**
     * An id that is not found (index -1) sends no notification.
     */
    fun removeVideo(videoId: String) {
        val index = indexOfVideo(videoId)
        if (index < 0) return
        notifyItemRemoved(index)
    }

    /**
     * Row interaction callbacks. The adapter only hands this listener, which may be null, to each
     * SocialFeedVideoHolder it creates.
     */
    interface VideoItemListener {
        fun onPlayRequested(item: VideoPlayerViewItem)
        fun onExpandRequested(item: VideoPlayerViewItem)
        fun onPauseRequested(item: VideoPlayerViewItem)
        fun onItemClicked(item: VideoPlayerViewItem)
        fun onVideoDetailsClicked(video: Video)
        fun onVideoShareRequested(video: Video)
        fun onItemLongClicked(item: VideoPlayerViewItem)
        fun onItemMuteToggled(item: VideoPlayerViewItem)
        fun onProfileClicked(userId: String)
        fun onItemLiked(item: VideoPlayerViewItem)
        fun onItemCommentRequested(item: VideoPlayerViewItem)
        fun onItemShared(item: VideoPlayerViewItem)
        fun onItemReported(item: VideoPlayerViewItem)
        fun onItemProgressChanged(item: VideoPlayerViewItem, progress: Int)
        fun onAudioStateChanged(isMuted: Boolean)
        fun onItemDeleted(item: VideoPlayerViewItem)
    }

    companion object {
        /**
         * Items match by id alone, and contents match by Video equality. Every comparison is
         * logged, so a large diff writes one log line per pair checked.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Video>() {

            override fun areItemsTheSame(oldItem: Video, newItem: Video) : Boolean {
                val isSame = oldItem.id == newItem.id
                AppLogger.i("Items are same $isSame")
                return isSame
            }

            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                val isSame = oldItem == newItem
                AppLogger.i("Contents are same $isSame")
                return isSame
            }

            // DiffUtil calls this for items with the same id but different contents. A changed
            // liked flag yields the shared LikeChangePayload instance, and any other change yields
            // Unit rather than null.
            override fun getChangePayload(oldItem: Video, newItem: Video): Any? {
                return if (newItem.liked != oldItem.liked) FeedPayloads.LikeChangePayload.instance
                else Unit
            }
        }
    }

}
