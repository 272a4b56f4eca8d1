/*
 * Shows one feed clip with its overlay. setData binds a VideoPlayerData to the inflated layout:
 * the avatar, game and sound images, caption, counts, and like and follow icons. It also attaches
 * click, touch and gesture handlers that are given this view and the data. setVideo hooks a kohii
 * Playback so the progress spinner follows its state and rendered frames add watch time that
 * VideoWatchLogger logs. The fields viewData, isVideoLiked, isFollowed, playTime and hasStarted
 * are shared with the handlers and poller built here, and results go out through eventListener as
 * ViewEvent items. setData must run before taps are handled, and each new call disposes the
 * previous progress poller.
 */
package tv.heyo.app.feature.customview

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ui.callbacks.MoreButtonClickListener
import app.ui.callbacks.PlaybackProgressSubscriber
import app.ui.callbacks.PlayerGestureTouchListener
import app.ui.callbacks.VideoActionCallback
import app.ui.callbacks.VideoPlayerTouchListener
import app.chat.callbacks.ChatClickListener
import app.clicks2.ClickActionHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import app.media2.ViewClickListener as CommentButtonClickListener
import app.ui.binding.VideoPlayerBaseBinding
import app.listeners2.ClickDispatcher
import app.editor.video.dpToPx
import app.callbacks7.gone
import app.callbacks7.setParentPaddingDp
import app.callbacks7.setSafeClickListener
import app.callbacks7.visible
import app.feed.ViewClickHandler
import app.media4.GameRegistry
import glip.gg.R
import app.callbacks2.ChainedCallback
import kohii.v1.core.Playback
import app.listeners.DispatchClickListener
import app.listeners.ViewClickDispatcher
import app.listeners.ViewClickListener
import app.callbacks4.ClickRouter
import app.social.FollowStatus
import app.social.ViewEvent
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties
import app.media3.ImageLoadHelper
import app.media3.VideoWatchLogger
import app.media3.getPlaybackErrorType
import app.media3.hide
import app.media3.show
import app.video2.VideoPlayerData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.ln
import kotlin.math.pow

class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle:Int = DEFAULT_FLAG
) : FrameLayout(context, attributeSet, defStyle) {

    companion object {
        /**
         * Zero as the default style attribute means no theme attribute supplies default styling.
         */
        const val DEFAULT_FLAG: Int = 0

        /**
         * Shortens large counts using base-1000 exponents. For 1500, exp = (ln 1500 / ln
         * 1000).toInt() = 1, giving "1.5 k". For 2500000, exp is 2, giving "2.5 M". Values under
         * 1000, such as 999, are printed whole. The decimal separator follows the default locale.
         */
        private fun format(value: Float): String {
            if (value < 1000) return "" + value.toInt()
            val exp = (ln(value.toDouble()) / ln(1000.0)).toInt()
            return String.format("%.1f %c", value / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
        }
    }

    /**
     * The layout is inflated into this view the first time anything reads binding, including the
     * two public getters below.
     */
    private val binding:VideoPlayerBaseBinding by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        VideoPlayerBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Set by setData; read later by the error reporter and by the count updates, which write new
     * totals back into it.
     */
    internal var viewData: VideoPlayerData? = null
    internal var gestureDetector: GestureDetector? = null
    /**
     * Tracks the like icon. The gesture listener and the profile tap read it to build view items.
     */
    internal var isVideoLiked: Boolean = false
    internal var isFollowed: Boolean = false
    /**
     * Reset to 0 by setData; onRendered adds 100 for each rendered frame after the first.
     */
    internal var playTime: Int = 0
    /**
     * The progress poller for the current clip. setData checks isInitialized before disposing it,
     * because it is unset until the first bind.
     */
    private lateinit var videoProgressDisposable: PlaybackProgressSubscriber
    val playerImageView: ImageView get() = binding.playerImage
    val playerView: ExoPlayerView get() = binding.player

    /** The inflated layout, for the progress poller (PlaybackProgressSubscriber). */
    internal fun requireBinding(): VideoPlayerBaseBinding = binding

    /**
     * When this is null, events from taps are dropped.
     */
    internal var eventListener: PlayerViewEventListener? = null

    interface PlayerViewEventListener {
        fun onItemChanged(viewEvent: ViewEvent<VideoPlayerViewItem>)
    }

    /** What the video options sheet (VideoOptionsFragment) reports back: a report request and player events. */
    interface Callback {
        fun onReportVideo(videoId: String, authorId: String)
        fun onEvent(event: ViewEvent<VideoPlayerViewItem>)
    }

    fun setPlayerViewEventListener(listener: PlayerViewEventListener) {
        this.eventListener = listener
    }

    /**
     * ChangeBounds is limited to the follow button, so only that button's bounds animate.
     */
    private fun getTransition(): Transition {
        val transition = ChangeBounds()
        transition.addTarget(binding.followButton)
        return transition
    }

    fun hideFollowButton() {
        binding.followButton.hide()
    }

    /**
     * isFollowed is set first so handlers read the new state. The delayed transition starts before
     * the image change so that the change is animated.
     */
    private fun setFollowButton(status: String) {
        isFollowed = true
        with(binding) {
            TransitionManager.beginDelayedTransition(rootLayout, getTransition())
            followButton.setImageResource(R.drawable.ic_follow_selected)
        }
    }

    private fun setUnFollowButton(status: String) {
        isFollowed = false
        with(binding) {
            TransitionManager.beginDelayedTransition(rootLayout, getTransition())
            followButton.setImageResource(R.drawable.ic_follow_unselected)
        }
    }

    /**
     * Uses format, so 1500 likes show as "1.5 k". Zero or fewer likes hide the count.
     */
    private fun setLikesNumberText(videoData: VideoProperties) {
        try {
            if (videoData.totalLikes > 0) {
                binding.tvLikesCount.text = format(videoData.totalLikes.toFloat())
                binding.tvLikesCount.visibility = View.VISIBLE
            } else {
                binding.tvLikesCount.visibility = View.GONE
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.tvLikesCount.visibility = View.GONE
        }
    }

    fun setLikeStatus(liked: Boolean) = setVideoLikeStatus(liked = liked)
    /**
     * Keeps isVideoLiked in step with the heart icon, so later view items carry the shown state.
     */
    private fun setVideoLikeStatus(liked: Boolean) {
        if (liked) {
            isVideoLiked = true
            binding.likeButton.setImageResource(R.drawable.ic_heart_filled_feed)
        } else {
            isVideoLiked = false
            binding.likeButton.setImageResource(R.drawable.ic_heart_feed)
        }
    }

    /**
     * Unlike the like count, the comment count is shown as a plain number.
     */
    private fun setCommentsNumberText(videoData: VideoProperties) {
        try {
            if (videoData.totalComments > 0) {
                binding.tvCommentsCount.text = videoData.totalComments.toString()
                binding.tvCommentsCount.visible()
            } else {
                binding.tvCommentsCount.gone()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.tvCommentsCount.gone()
        }
    }

    fun setUserFollowStatus(isFollowed: Boolean) = setUserFollow(isFollowed)
    private fun setUserFollow(isFollowed: Boolean) {
        if (isFollowed) setFollowButton(FollowStatus.FOLLOW.statusName)
        else setUnFollowButton(FollowStatus.UNFOLLOW.statusName)
    }

    /**
     * Only the type "montage" shows the create-montage label. Null or any other type hides it.
     */
    private fun setVideoTypeData(type: String?) {
        if (type == "montage") binding.tvCreateMontage.show()
        else binding.tvCreateMontage.hide()
    }

    /**
     * The 4 dp corner radius is converted to pixels. A failed load shows the placeholder.
     */
    private fun setGameIcon(videoData: VideoProperties) {
        loadImage(
            GameRegistry.getGameCover(videoData.gameId),
            binding.gameThumbnail,
            R.drawable.profile_mini_placeholder,
            RoundedCorners(4.0f.dpToPx())
        )
    }

    private fun setSoundIcon(videoData: VideoProperties) {
        loadImage(videoData.soundThumbnail, binding.musicThumbnail, R.drawable.ic_music, CircleCrop())
    }

    /**
     * Writes the raw count (1500 shows as "1500", not "1.5 k") and animates with the default
     * transition. It also stores the count in viewData, so later view items carry the new total.
     */
    fun updateLikes(count: Int, liked: Boolean) {
        if (count > 0) {
            TransitionManager.beginDelayedTransition(binding.rootLayout, null)
            binding.tvLikesCount.text = count.toString()
            binding.tvLikesCount.visibility = View.VISIBLE
        } else {
            binding.tvLikesCount.visibility = View.GONE
        }
        viewData?.videoProperties?.totalLikes = count
        this.setLikeStatus(liked)
    }

    /**
     * Clears only when the context is an Activity that is not destroyed, since Glide refuses loads
     * for a destroyed activity. With any other context, nothing is cleared.
     */
    fun clearImages() {
        if (context is Activity) {
            if ((context as Activity).isDestroyed) return
            Glide.with(context).clear(binding.profileThumbnail)
            Glide.with(context).clear(binding.musicThumbnail)
            Glide.with(context).clear(binding.gameThumbnail)
        }
    }

    /**
     * Applies CenterCrop before the given transformation and shows resId if the load fails.
     */
    private fun loadImage(url: String?, view: ImageView, resId: Int, transformation: BitmapTransformation) {
        Glide.with(context)
            .load(url)
            .apply(ImageLoadHelper.createRequestOptions())
            .transform(CenterCrop(), transformation)
            .error(resId)
            .into(view)
    }

    /**
     * Zero or fewer comments hide the count. The new total is written back into viewData.
     */
    fun setCommentsCount(count: Int) {
        if (count > 0) {
            binding.tvCommentsCount.text = count.toString()
            binding.tvCommentsCount.visible()
        } else {
            binding.tvCommentsCount.gone()
        }
        viewData?.videoProperties?.totalComments = count
    }

    /**
     * As an inner class, it reads viewData when the error happens, so it logs the clip bound at
     * that moment. A missing id is logged as an empty string.
     */
    inner class PlaybackErrorReporter(private val player: ExoPlayerView) :
        ExoPlayerView.PlaybackErrorListener {
        override fun onPlaybackError(exception: ExoPlaybackException) {
            val errorType = getPlaybackErrorType(exception)
            if (player.context != null) {
                AnalyticsManager.logEventWithCategory(
                    "video_playback_error",
                    "feed",
                    mapOf(
                        "clip_id" to (viewData?.videoProperties?.id ?: ""),
                        "error_type" to errorType
                    )
                )
            }
        }
    }

    /**
     * The spinner is shown until the playback reports playing or a rendered frame, and reappears
     * whenever it buffers.
     */
    fun setVideo(playback: Playback) {
        binding.progress.show()

        playback.addStateListener(object : Playback.StateListener {
            override fun onEnded(playback: Playback) = Unit
            override fun onPlaying(playback: Playback) {
                binding.progress.hide()
            }

            override fun onBuffering(playback: Playback, playWhenReady: Boolean) {
                binding.progress.show()
            }

            // Each call after the first adds 100 to playTime and logs 100 for the bound clip. The
            // second call sets playTime to 100 and the third to 200.
            override fun onRendered(playback: Playback) {
                binding.progress.hide()
                // The first call only marks the start; later calls count as watch time
                if (hasStarted) {
                    playTime = playTime + 100
                    viewData
                        ?.let {
                            VideoWatchLogger.logView(
                                it.videoProperties.timestamp,
                                it.videoProperties.id,
                                it.source,
                                100
                            )
                        }
                }
                else hasStarted = true
            }
        })

        val view = playerView
        view.setPlaybackErrorListener(
            PlaybackErrorReporter(
                player = view
            )
        )
        view.setResizeSuppressed(false)

    }

    /**
     * Reset by setData, so each bound clip starts its own count.
     */
    internal var hasStarted: Boolean = false
    /**
     * Both start at zero.
     */
    internal var videoDuration: Long = 0L
    internal var playbackPosition: Long = 0L

    /**
     * Resets hasStarted and playTime first, so a recycled view does not carry watch time over from
     * the previous clip.
     */
    fun setData(viewData: VideoPlayerData) {
        this.viewData = viewData
        hasStarted = false
        playTime = 0
        binding.apply {
            val userData = viewData.userProperties
            // TextUtils.isEmpty is true for both null and "", so either falls back to the game
            // cover.
            val userProfileUrl = if (TextUtils.isEmpty(userData.userIconUrl)) {
                GameRegistry.getGameCover(viewData.videoProperties.gameId)
            } else {
                userData.userIconUrl
            }

            // If both URLs are null, nothing is loaded and profileThumbnail keeps its current
            // image.
            if (userProfileUrl != null)
                loadImage(
                    userProfileUrl,
                    profileThumbnail,
                    R.drawable.profile_mini_placeholder,
                    CircleCrop()
                )

            setGameIcon(viewData.videoProperties)
            setSoundIcon(viewData.videoProperties)

            val userName = userData.userName

            userNameText.text = "@$userName"
            setUserFollow(userData.isUserFollowed)

            // A null caption shows as empty text.
            val caption = viewData.videoProperties.caption ?: ""
            captionText.text = caption

            captionText.apply {
                setOnHashtagClickListener(ChainedCallback(this@VideoPlayerView, viewData))

                setHashtagColor(ContextCompat.getColor(this@VideoPlayerView.context, R.color.white))
                setMentionColor(ContextCompat.getColor(this@VideoPlayerView.context, R.color.white))
                setHyperlinkColor(ContextCompat.getColor(this@VideoPlayerView.context, R.color.white))
            }

            val soundTitle = viewData.videoProperties.soundTitle
            // An empty sound title falls back to "Original sound - " followed by the user name.
            val validSoundTitle = if (soundTitle.isNotEmpty()) soundTitle else "Original sound - $userName"
            musicTitle.text = validSoundTitle

            // A TextView only scrolls a marquee while it is selected.
            musicTitle.isSelected = true

            setLikesNumberText(viewData.videoProperties)
            setCommentsNumberText(viewData.videoProperties)

            // Set initial like status
            val videoLiked = viewData.videoProperties.isVideoLiked
            setVideoLikeStatus(videoLiked)

            val videoType = viewData.videoProperties.type
            setVideoTypeData(videoType)


            // Fixes the seek bar range at 0 to 1000 for the progress poller.
            seekBar.max = 1000
            // The old poller is disposed before a new one is made. Otherwise two intervals would
            // keep updating this view.
            if (this@VideoPlayerView::videoProgressDisposable.isInitialized) videoProgressDisposable.dispose()
            videoProgressDisposable = PlaybackProgressSubscriber(this@VideoPlayerView)
            // Poll playback progress every 40 ms on the main thread
            Observable.interval(40L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoProgressDisposable)

            // A profile tap reports the follow state as it is (VideoViewedFirst), so it follows no one.
            val openProfile = View.OnClickListener {
                eventListener?.onItemChanged(ViewEvent.VideoViewedFirst<VideoPlayerViewItem>(viewData.toViewItem(isVideoLiked, isFollowed)))
            }
            profileThumbnail.setOnClickListener(openProfile)
            userNameText.setOnClickListener(openProfile)
            likeButton.setSafeClickListener(VideoActionCallback(0, this, this@VideoPlayerView, viewData))
            tvLikesCount.setSafeClickListener(VideoActionCallback(0, this, this@VideoPlayerView, viewData))
            commentButton.setOnClickListener(ViewClickListener(3, this@VideoPlayerView, viewData))
            tvCommentsCount.setOnClickListener(ViewClickListener(3, this@VideoPlayerView, viewData))
            shareButton.setOnClickListener(ChatClickListener(2, this, this@VideoPlayerView, viewData))
            moreButton.setOnClickListener(MoreButtonClickListener(this, viewData, this@VideoPlayerView))

            // A follow tap reports the toggled follow state (VideoViewedFourth); the holder stores it
            // on the video and redraws the button.
            followButton.setOnClickListener(ViewClickDispatcher(5, this@VideoPlayerView, viewData))
            musicTitle.setOnClickListener(ViewClickHandler(5, viewData, this@VideoPlayerView))
            gameThumbnail.setOnClickListener(ClickActionHandler(3, viewData, this@VideoPlayerView))
            tvCreateMontage.setOnClickListener(ClickRouter(4, viewData, this@VideoPlayerView))
            // playButton is nullable, so it exists only in some layout variants. Tapping it sets
            // the hosting activity to portrait.
            playButton?.setOnClickListener { view ->
                (view.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Rebuilt on every bind, so a double tap reports the current clip's data.
            gestureDetector = GestureDetector(context, VideoGestureListener(this@VideoPlayerView, viewData))

            // Image clips take touches on playerImage and video clips on player. Whichever view is
            // not chosen keeps any touch listener set by an earlier bind.
            if (viewData.videoProperties.isImage()) {
                playerImage.setOnTouchListener(
                    PlayerGestureTouchListener(this@VideoPlayerView)
                )
            } else {
                player.setOnTouchListener(
                    VideoPlayerTouchListener(this@VideoPlayerView)
                )
            }

            // Applies 16 dp of padding to each action button's parent.
            likeButton.setParentPaddingDp(16.0f)
            commentButton.setParentPaddingDp(16.0f)
            shareButton.setParentPaddingDp(16.0f)
            moreButton.setParentPaddingDp(16.0f)
            playButton?.setParentPaddingDp(16.0f)

            // Avatar clips show no sound or game row. Other types show these views again.
            if (videoType == "avatar") {
                musicTitle.hide()
                musicThumbnail.hide()
                gameThumbnail.hide()
                bottomGradient.hide()
            } else {
                musicTitle.show()
                musicThumbnail.show()
                gameThumbnail.show()
                bottomGradient.show()
            }
        }
    }
}
