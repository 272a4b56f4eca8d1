/*
 * Shows one post in full. onCreate inflates the layout, checks that every required child view
 * exists and builds the binding by hand. It then registers a Kohii manager with the details card
 * as a muted bucket. If the intent carries a Video, onCreate binds it; otherwise it hides the
 * content, shows a spinner and asks the interaction model to fetch the post by id. bindVideo fills
 * the text, counters and profile image, sets the follow, like and tip states, attaches the
 * listeners, picks image, video or nothing for the media area, subscribes to two event-bus
 * channels and shows the comments fragment. The lateinit fields are read by nearly every method,
 * so those methods throw UninitializedPropertyAccessException if they run before video is
 * assigned.
 */
package tv.heyo.app.feature.socialfeed

import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.Video
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView
import com.cyderen.base.widget.socialedit.SocialTextView

import app.callbacks3.ServiceLocator

import glip.gg.R

import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

import kohii.v1.core.Manager as f_2

import org.koin.java.KoinJavaComponent

import app.valrolin.InteractionViewModel

import app.callbacks5.DispatchingCallback
import kohii.v1.core.MemoryMode as PlayerMemoryMode
import kohii.v1.core.Scope as VolumeScope

import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

import kohii.v1.exoplayer.Kohii as KohiiManager
import app.media.callbacks.MultiCallback

import app.click2.ClickDispatcher

import app.media3.hide
import app.media3.show
import app.media3.formatRelativeTime
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import app.feed.callbacks.OnClickHandler
import app.media3.ImageLoadHelper
import app.media3.formatDuration

import app.ui.binding.PostDetailBinding

import events.EventBus

import app.feed4.FeedType

import app.feed.VideoViewHolder
import app.video2.VideoPlayerData

import app.feed.callbacks.PostDetailClickListener
import app.feed.callbacks.CommentSendClickListener
import app.feed.callbacks.ProfileTipClickListener
import app.click2.ClickHandler
import app.feed.callbacks.PlaybackListenerAdapter

import app.click.SwitchingObserver
import app.click.UiEventObserver

import app.widget.decor.VideoErrorHandler

import app.clicks2.ClickDispatcher2
import actions.PlayerErrorAction


import com.bumptech.glide.load.resource.bitmap.CenterCrop as ProfileCropTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop as ProfileShapeTransformation

import analytics.AnalyticsManager

class PostDetailActivity  : BaseActivity(){

    lateinit var binding: PostDetailBinding

    lateinit var video: Video
    lateinit var playerViewItem: VideoPlayerViewItem
    lateinit var playerViewData: VideoPlayerData

    lateinit var kohii: KohiiManager
    lateinit var kohiiPlayer: f_2

    /**
     * Fetched from Koin when the activity object is constructed, before onCreate. It serves both
     * the fetch by id and the like update, and its viewModelScope runs the like call.
     */
    val feedRepository = KoinJavaComponent.get<InteractionViewModel>(InteractionViewModel::class.java)

    /**
     * Starts as "text" and is overwritten in bindVideo. openFullscreenPlayer starts nothing for
     * any value other than video, image or clip.
     */
    var mediaType: String = "text" // Track media type for fullscreen

    fun openFullscreenPlayer() {
        // For video or clip the intent carries the download URL, and for image the thumbnail. It
        // reads video, so it must not run before video is assigned.
        when (mediaType) {
            "video", "image", "clip" -> {
                val videoUrl = if (mediaType == "video" || mediaType == "clip") {
                    video.downloadUrl
                } else {
                    video.thumbnail
                }

                val intent = Intent(this, FullscreenPlayerActivity::class.java).apply {
                    putExtra("extra_video_path", videoUrl)
                    putExtra("media_type", mediaType)
                    putExtra("is_playing", true)
                }
                startActivity(intent)
            }
        }
    }

    // Looks up a required child view, failing with its resource name when it is missing
    private inline fun <reified T : View> View.requireChild(id: Int): T {
        // Searches this view's subtree for the id. Because T is reified, the cast below is
        // checked, so a view of the wrong class fails with ClassCastException rather than later.
        val child: View? = ViewBindings.findChildViewById<android.view.View>(this, id)
        if (child == null) {
            // getResourceName turns the numeric id into a readable name for the message.
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return child as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root is cast to CoordinatorLayout further down, so the
        // layout's top element must be one.
        val view = layoutInflater.inflate(R.layout.activity_post_detail, null, false)
        // Only checked for presence
        view.requireChild<AppBarLayout>(R.id.app_bar_layout)
        val btnFollow = view.requireChild<TextView>(R.id.btn_follow)
        val commentAddProgressBar = view.requireChild<ProgressBar>(R.id.comment_add_progress_bar)
        val commentButton = view.requireChild<LinearLayout>(R.id.comment_button)
        val container = view.requireChild<FrameLayout>(R.id.container)
        val contentLayout = view.requireChild<LinearLayout>(R.id.content_layout)
        val contentText = view.requireChild<SocialTextView>(R.id.content_text)
        val detailsContainer = view.requireChild<CardView>(R.id.details_container)
        val etComment = view.requireChild<SocialAutoCompleteTextView>(R.id.et_comment)
        val ivComment = view.requireChild<ImageView>(R.id.iv_comment)
        val ivLike = view.requireChild<ImageView>(R.id.iv_like)
        val ivProfileImage = view.requireChild<ImageView>(R.id.iv_profile_image)
        val ivSendComment = view.requireChild<FrameLayout>(R.id.iv_send_comment)
        val likeButton = view.requireChild<LinearLayout>(R.id.like_button)
        val muteIcon = view.requireChild<ImageView>(R.id.mute_icon)
        val player = view.requireChild<FrameLayout>(R.id.player)
        val playerImage = view.requireChild<ImageView>(R.id.playerImage)
        val progressBar = view.requireChild<ProgressBar>(R.id.progress_bar)
        val root = view as CoordinatorLayout
        val shareButton = view.requireChild<LinearLayout>(R.id.share_button)
        val tipButton = view.requireChild<LinearLayout>(R.id.tip_button)
        val tipsInfo = view.requireChild<LinearLayout>(R.id.tips_info)
        val toolbar = view.requireChild<Toolbar>(R.id.toolbar)
        val tvComments = view.requireChild<TextView>(R.id.tv_comments)
        val tvLikes = view.requireChild<TextView>(R.id.tv_likes)
        val tvTimestamp = view.requireChild<TextView>(R.id.tv_timestamp)
        val tvTipsCount = view.requireChild<TextView>(R.id.tv_tips_count)
        val tvUsername = view.requireChild<TextView>(R.id.tvUsername)
        val tvVideoDuration = view.requireChild<TextView>(R.id.tv_video_duration)
        val videoDetails = view.requireChild<FrameLayout>(R.id.video_details)
        // Arguments must follow the PostDetailBinding constructor's order. Many of them share a
        // type, so a swapped pair would still compile and bind the wrong view.
        binding = PostDetailBinding(
            root, btnFollow, commentAddProgressBar, commentButton,
            container, contentLayout, contentText, detailsContainer, etComment,
            ivComment, ivLike, ivProfileImage, ivSendComment, likeButton,
            muteIcon, player, playerImage, progressBar, shareButton,
            tipButton, tipsInfo, toolbar, tvComments,
            tvLikes, tvTimestamp, tvTipsCount, tvUsername, tvVideoDuration,
            videoDetails
        )
        // Called only after every lookup has succeeded, so a missing view throws before anything
        // is shown.
        setContentView(root)

        kohii = ServiceLocator.getComponent(this)
        kohiiPlayer = kohii.register(this, PlayerMemoryMode.INFINITE)
        // The details card becomes the playback bucket, and the volume is applied at bucket scope,
        // so players in it start muted with volume 0.0.
        kohiiPlayer.addBucket(binding.detailsContainer)
        val volumeInfo = VolumeInfo(true, 0.0f)
        kohiiPlayer.applyVolumeInfo(volumeInfo, binding.detailsContainer, VolumeScope.BUCKET)
        // The intent carries either a parcelable Video under "video" or a String under "videoId".
        // If both are absent, the !! below throws NullPointerException.
        val videoObj = intent.getParcelableExtra<Video>("video") // pass the Video object from intent
        if (videoObj == null) {
            val videoId = intent.getStringExtra("videoId")!!
            // Content stays hidden and the spinner visible until bindVideo runs, which reverses
            // both at its start.
            binding.contentLayout.hide()
            binding.progressBar.show()
            feedRepository.getVideo(videoId, DispatchingCallback(this, 19))
        } else {
            video = videoObj
            bindVideo()
        }


        binding.toolbar.setNavigationOnClickListener(PostDetailClickListener(this, 0))
        // Logged on every onCreate, so a recreated activity logs the visit again.
        AnalyticsManager.logEvent("feed_visit_post_details", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes the same channel numbers that bindVideo observes.
        EventBus.unsubscribe(6)
        EventBus.unsubscribe(43)
    }

    fun updateFollowButton() {
        // video.followingUser drives both the label and the styling, so callers must update the
        // flag first.
        val text = if (video.followingUser) this.binding.btnFollow.context.getString(R.string.following) else this.binding.btnFollow.context.getString(
            R.string.follow)
        this.binding.btnFollow.text = text
        if (video.followingUser) {
            this.binding.btnFollow.setBackgroundResource(R.drawable.fab_group_bg_rounded_unselected)
            val color = Color.parseColor("#5F6382")
            this.binding.btnFollow.setTextColor(color)
        } else {
            this.binding.btnFollow.setBackgroundResource(R.drawable.fab_group_bg_rounded)
            this.binding.btnFollow.setTextColor(Color.WHITE)
        }
    }
    /**
     * The like button (through login): the repository call gets the count from before the change,
     * the icon and count change at once, and the feeds hear it on event 41 (video id, liked).
     */
    fun toggleLike(video: Video) {
        // Works on the Video passed in, which is not necessarily the field. The new state is the
        // inverse of the current one.
        val liked = !video.liked
        val likes = video.totalLikes
        // The call runs on the io dispatcher and is not awaited, so the local count and icon below
        // change at once and nothing here checks its result.
        feedRepository.viewModelScope.launch(AppDispatchers.io) {
            feedRepository.userRepository.updateProfileVisibility(video.userId, video.id, liked, likes)
        }
        video.liked = liked
        // Example: unliking with 0 likes gives maxOf(-1, 0) = 0, so the count never goes negative;
        // liking with 5 gives 6.
        video.totalLikes = if (liked) likes + 1 else maxOf(likes - 1, 0)
        binding.tvLikes.text = "${video.totalLikes}"
        updateLikeIcon(liked)
        EventBus.post(41, Pair(video.id, liked))
    }

    fun updateLikeIcon(liked: Boolean){
        if(liked){
            binding.ivLike.setImageResource(R.drawable.ic_feed_like_selected)
        }else{
            binding.ivLike.setImageResource(R.drawable.ic_feed_like)
        }
    }
    fun updateTipsInfo(tipCount: Int) {
        // Zero or a negative count hides the badge and leaves video.totalTips untouched; only a
        // positive count is written back.
        if (tipCount > 0) {
            binding.tipsInfo.show()
            binding.tvTipsCount.text = tipCount.toString()
            video.totalTips = tipCount
        } else  {
            binding.tipsInfo.hide()
        }

        // On the user's own post the tip button is hidden whatever the count.
        if(video.userId == getCurrentUserId()){
            binding.tipButton.hide()
        }
    }

    fun bindVideo() {
        binding.contentLayout.show()
        binding.progressBar.hide()
        // Builds the playback model from the post with an empty second argument, then the view
        // item from it using the current like and follow flags.
        playerViewData = VideoViewHolder.toPlaybackModel(video,"")
        val part = playerViewData.toViewItem(video.liked, video.followingUser)
        playerViewItem = part
        val imgurl = getProfileImageUrl(video.userId)
        // The profile image is center-cropped, then circle-cropped, with ic_profile shown both
        // while loading and on error.
        Glide.with(this).load(imgurl).apply(ImageLoadHelper.createRequestOptions()).transform(ProfileCropTransformation(),ProfileShapeTransformation()).error(R.drawable.ic_profile).placeholder(R.drawable.ic_profile).into(binding.ivProfileImage)

        binding.tvUsername.text = "${video.userName}"
        binding.tvLikes.text = "${video.totalLikes}"
        binding.tvComments.text = "${video.totalComments}"
        // A null caption becomes an empty string, and surrounding whitespace is trimmed.
        binding.contentText.text = (video.caption ?: "").trim()
        binding.tvTimestamp.text = formatRelativeTime(video.timestamp)
        updateTipsInfo(video.totalTips)
        updateLikeIcon(video.liked)
        updateFollowButton()
        // Runs after updateFollowButton, so the label is still set but the button is hidden on the
        // user's own post.
        if (video.userId == getCurrentUserId()) {
            binding.btnFollow.hide()
        }


        // Listeners are set each time bindVideo runs, and setOnClickListener replaces any earlier
        // one on the same view.
        binding.tvUsername.setOnClickListener(ProfileTipClickListener(this, 0))
        binding.ivProfileImage.setOnClickListener(ProfileTipClickListener(this, 0))
        binding.btnFollow.setOnClickListener(PostDetailClickListener(this, 2))
        binding.likeButton.setOnClickListener(OnClickHandler(this, 1))
        binding.tvLikes.setOnClickListener(ClickDispatcher2(this, 28))
        binding.commentButton.setOnClickListener(PostDetailClickListener(this, 3))
        binding.tvComments.setOnClickListener(PostDetailClickListener(this, 1))
        binding.shareButton.setOnClickListener(ClickDispatcher(this, 26))
        binding.detailsContainer.setOnClickListener(CommentSendClickListener(this, 1))

        binding.tipButton.setOnClickListener(ProfileTipClickListener(this, 1))
        binding.tipsInfo.setOnClickListener(PostDetailClickListener(this, 4))

        // Example: a null type gives "text", and "clip" becomes "video". So only "image" and
        // "video" reach the media branches, and openFullscreenPlayer sends the download URL for a
        // clip.
        mediaType = video.type ?: "text"

        if (video.type == "clip") {
            mediaType = "video"
        }

        when (mediaType) {
            "image" -> {
                binding.playerImage.show()
                binding.player.hide()

                val imgurl = video.thumbnail

                Glide.with(this).load(imgurl).into(binding.playerImage)

            }
            "video" -> {
                binding.playerImage.hide()
                // The player is shown and set up only when the media item's string form contains
                // "http". Otherwise the video area stays hidden and no player is created.
                if (playerViewData.toMediaItem().toString().contains("http")) {
                    binding.player.show()
                    binding.videoDetails.show()
                    val videoDuration = video.duration
                    // A zero or negative duration hides the label instead of showing a formatted
                    // zero.
                    if (videoDuration > 0) {
                        binding.tvVideoDuration.text = videoDuration.formatDuration()
                    } else {
                        binding.tvVideoDuration.hide()
                    }
                    // The same handler instance is used as the player's controller and is passed
                    // again to the bind callback.
                    val errorHandler = VideoErrorHandler(PlayerErrorAction(this, 13))


                    // The media item is built from the download URL alone, with no extra
                    // arguments.
                    val playerViewItem1 = kohii.setUp(
                        MediaItem(Uri.parse(playerViewData.videoProperties.downloadUrl), null, null)
                    ) {
                        repeatMode = 1
                        controller = errorHandler
                        callbacks.add(PlaybackListenerAdapter())
                    }
                    playerViewItem1.bind(binding.player, MultiCallback(7, this, errorHandler)::invoke)
                } else {
                    binding.player.hide()
                }

            }
            else -> {
                // Text posts and any unknown type hide both media views.
                binding.player.hide()
                binding.playerImage.hide()
            }
        }
        // Subscriptions are added on each bindVideo call and removed only in onDestroy. The first
        // passes this activity as owner, the second passes null.
        EventBus.observe(6, this, SwitchingObserver(this, 5))
        EventBus.observe(43, null, UiEventObserver(this, 6))


        // The comments feed is created for this post's id, so video must be bound first.
        showFragment(this, SocialFeedFragment.Factory.create(FeedType.COMMENTS.type, video.id))

        // The send action is wired last, after the comments fragment has been shown.
        binding.ivSendComment.setOnClickListener(CommentSendClickListener(this, 0))
    }

}
