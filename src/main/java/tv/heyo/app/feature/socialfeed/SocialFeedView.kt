/*
 * Renders one social feed post (video, image or ad) inside a FrameLayout and turns taps on it into
 * ViewEvent objects for a PlayerViewEventListener. setData must run first: it stores the
 * VideoPlayerData, fills the header, counts, caption and follow button, and wires click and
 * gesture handlers whose lambdas capture that data. Every event carries a view item built from the
 * current videoLiked and userFollowed flags. Like actions send the flipped like flag, but the icon
 * and flag change only when setLikeCount or setLikeStatus is called. setVideo attaches a Playback
 * listener that logs views for whatever data is bound when it fires.
 */
package tv.heyo.app.feature.socialfeed

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.transition.TransitionManager
import app.faq.FeedAdCache
import app.listeners.DispatchClickListener
import com.bumptech.glide.Glide
import app.ui.binding.SocialFeedItemBinding
import app.callbacks7.gone
import app.callbacks7.setParentPaddingDp
import app.callbacks7.setSafeClickListener
import app.callbacks7.visible
import app.feed.callbacks.FeedGestureTouchListener
import feed.FeedMenuDeleteClickListener
import app.feed.callbacks.FeedMenuItemClickListener
import app.feed.callbacks.FeedTouchListener
import ui.feedback.ViewFeedback
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import kotlin.math.ln
import kotlin.math.pow
import app.social.FollowStatus
import app.social.UserProperties
import app.social.ViewEvent
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties
import tv.heyo.app.util.AdminOptionsDialog
import app.media3.ImageLoadHelper
import app.media3.formatDuration
import app.media3.VideoWatchLogger
import app.media3.formatRelativeTime
import app.chat.callbacks.ViewClickDispatcher
import kohii.v1.core.Playback
import app.media3.hide
import app.media3.show
import app.video2.VideoPlayerData

/**
 * Views created from XML use the two-argument constructor that JvmOverloads generates, and
 * defStyle defaults to 0.
 */
class SocialFeedView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle) {
	/**
	 * Single receiver for user actions on the post; every send goes through listener?., so with no
	 * listener set, taps only play their animations and vibrations.
	 */
	interface PlayerViewEventListener {
		fun onEvent(event: ViewEvent<VideoPlayerViewItem>)
	}
/**
 * The click handlers take the view explicitly so that click and menu listeners can reach its
 * binding, flags and listener, and they play a tap animation and vibration on the tapped button
 * first.
 */
companion object {
        fun onTipClick(feedView: SocialFeedView, viewData: VideoPlayerData) {
            ViewFeedback.playPrimaryTapAnimation(feedView.binding.t)
            ViewFeedback.vibrate(feedView.binding.t)
            feedView.listener?.onEvent(ViewEvent.VideoViewedThirteenth(viewData.toViewItem(feedView.videoLiked, feedView.userFollowed)))
        }

        /**
         * Sends the opposite of the current like flag, so with videoLiked false the item says
         * liked, while videoLiked itself stays false until setLikeStatus or setLikeCount runs.
         */
        fun onLikeClick(feedView: SocialFeedView, viewData: VideoPlayerData, it: View) {
            ViewFeedback.playLikeTapAnimation(feedView.binding.m)
            ViewFeedback.vibrate(feedView.binding.m)
            feedView.listener?.onEvent(ViewEvent.VideoViewedFifth(viewData.toViewItem(!feedView.videoLiked, feedView.userFollowed)))
        }

        fun onCommentClick(feedView: SocialFeedView, viewData: VideoPlayerData) {
            ViewFeedback.playPrimaryTapAnimation(feedView.binding.d)
            ViewFeedback.vibrate(feedView.binding.d)
            feedView.listener?.onEvent(ViewEvent.VideoViewedSixth(viewData.toViewItem(feedView.videoLiked, feedView.userFollowed)))

        }

        fun onShareClick(feedView: SocialFeedView, viewData: VideoPlayerData) {
            ViewFeedback.playPrimaryTapAnimation(feedView.binding.s)
            ViewFeedback.vibrate(feedView.binding.s)
            feedView.listener?.onEvent(ViewEvent.VideoViewedTwelfth(viewData.toViewItem(feedView.videoLiked, feedView.userFollowed)))
        }

        fun onTipsInfoClick(feedView: SocialFeedView, viewData: VideoPlayerData) {
            ViewFeedback.playPrimaryTapAnimation(feedView.binding.u)
            ViewFeedback.vibrate(feedView.binding.u)
            feedView.listener?.onEvent(ViewEvent.VideoViewedFourteenth(viewData.toViewItem(feedView.videoLiked, feedView.userFollowed)))
        }

        /**
         * The delete item is made visible only for the post's own author or when the super-user
         * check passes, yet the report and delete items get their listeners either way.
         */
        fun onMoreClick(feedView: SocialFeedView, viewData: VideoPlayerData, view: View) {
            ViewFeedback.playPrimaryTapAnimation(feedView.binding.n)
            ViewFeedback.vibrate(feedView.binding.n)
            var popup: PopupMenu = PopupMenu(view.context, view, 0)
            popup.menuInflater.inflate(R.menu.menu_feed_item, popup.menu)
            popup.show()
            if (feedView.viewData?.userProperties?.userId == getCurrentUserId()) {
                popup.menu.findItem(R.id.menu_btn_delete).setVisible(true)
            } else {
                if (AdminOptionsDialog.SuperUserChecker.isSuperUser()) {
                    popup.menu.findItem(R.id.menu_btn_delete).setVisible(true)
                }
            }
            popup.menu.findItem(R.id.menu_btn_report).setOnMenuItemClickListener(
                FeedMenuItemClickListener(
                    feedView,
                    viewData
                )
            )
            popup.menu.findItem(R.id.menu_btn_delete).setOnMenuItemClickListener(
                FeedMenuDeleteClickListener(
                    feedView,
                    viewData
                )
            )
        }

        // Shortens large counts, e.g. 1500 -> "1.5 k"
        fun formatCount(arg: Float): String {
            // Below 1000 the value is truncated to an integer string, so 999.9 gives "999";
            // negative values also take this branch.
            if (arg < 1000) return "" + arg.toInt()
            // exp counts whole steps of a thousand: 2,500,000 gives a log ratio of about 2.12, so
            // exp is 2, the value divides to 2.5 and index 1 picks "M", giving "2.5 M".
            var exp: Int = (ln(arg.toDouble()) / ln(1000.0)).toInt()
            // String.format uses the default locale, so the decimal separator may be a comma.
            return String.format(
                "%.1f %c",
                arg / 1000.0.pow(exp.toDouble()),
                "kMGTPE"[exp - 1]
            )
        }
    }
	/**
	 * Inflated into this view on first access, so the layout exists as soon as any bind, setter or
	 * getter touches it.
	 */
	private val binding : SocialFeedItemBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED)  { SocialFeedItemBinding.inflate(LayoutInflater.from(context), this) }

	/**
	 * Bound post; it stays null until setData, so setters called earlier only change the views and
	 * skip storing counts.
	 */
	private var viewData : VideoPlayerData? = null
	internal var listener : PlayerViewEventListener? = null
	/**
	 * videoLiked and userFollowed mirror what the like icon and follow button show, and they are
	 * passed into every emitted view item.
	 */
	internal var videoLiked = false
	internal var userFollowed = false
	/**
	 * Assigned in setTapsClickListener on each setData; reading it before the first setData throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var gestureDetector : GestureDetector

	val playerView: FrameLayout
		get() = binding.p

	/**
	 * setOnClickListener replaces earlier handlers, so rebinding a recycled view swaps in lambdas
	 * that capture the new viewData.
	 */
	private fun setClicks(viewData: VideoPlayerData) {
		// The avatar and the user name send the same event.
		binding.k.setOnClickListener { _ -> listener?.onEvent(ViewEvent.VideoViewedFifteenth(viewData.toViewItem(videoLiked, userFollowed))) }
		binding.C.setOnClickListener { _ -> listener?.onEvent(ViewEvent.VideoViewedFifteenth(viewData.toViewItem(videoLiked, userFollowed))) }
		binding.m.setSafeClickListener {
			onLikeClick(this, viewData, it)
		}
		// Like the like button and double tap, tapping the count label sends the toggled like
		// state.
		binding.z.setOnClickListener { _ -> listener?.onEvent(ViewEvent.VideoViewedFifth(viewData.toViewItem(!videoLiked, userFollowed))) }
		binding.d.setOnClickListener { _ -> onCommentClick(this, viewData) }
        // The comment count label sends the same event as the comment button, but without
        // animation or vibration.
        binding.y.setOnClickListener {
            listener?.onEvent(
                ViewEvent.VideoViewedSixth(
                    viewData.toViewItem(
                        videoLiked,
                        userFollowed
                    )
                )
            )
        }
		binding.s.setOnClickListener { _ -> onShareClick(this, viewData) }
		binding.t.setOnClickListener { _ -> onTipClick(this, viewData) }
		binding.u.setOnClickListener { _ -> onTipsInfoClick(this, viewData) }
		binding.n.setOnClickListener { view -> onMoreClick(this@SocialFeedView,viewData,view) }

		// Ad posts are marked by gameId "ad" and hide the relative time A and follow button c;
		// this runs after setUserData, so hiding c here overrides the visibility set there.
		if(viewData.videoProperties.gameId == "ad"){
			binding.g.hide()
			binding.l.show()
			binding.A.hide()
			binding.c.hide()

            // Failures while filling the ad panel are printed and the rest of setClicks still
            // runs, which can leave the panel partly filled.
            try {
                val feedAds = FeedAdCache.feedAds
                // With a null or empty ad cache the panel b stays hidden; with a non-empty cache
                // but no matching id, b is shown with empty texts and an empty image path.
                if (!feedAds.isNullOrEmpty()) {
                    val currentAdData =
                        feedAds.firstOrNull { it.id == viewData.videoProperties.id }
                    binding.b.show()
                    binding.v.text = currentAdData?.adInfo?.cta ?: ""
                    binding.w.text = currentAdData?.adInfo?.subtitle ?: ""
                    binding.x.text = currentAdData?.adInfo?.title ?: ""

                    var profileImage = currentAdData?.adInfo?.profilePicture ?: ""
                    // Replaces the user avatar that setData loaded into k with the ad's profile
                    // picture.
                    loadImageWithOptions(
                        profileImage,
                        binding.k,
                    )
                    if (currentAdData?.adInfo?.smallThumbnail.isNullOrEmpty().not()) {
                        binding.h.show()
                        var smallThumbnail = currentAdData?.adInfo?.smallThumbnail ?: ""
                        loadImageWithOptions(
                            smallThumbnail,
                            binding.h,
                        )

                    } else {
                        binding.h.hide()
                    }
                    binding.v.setOnClickListener(ViewClickDispatcher(13, this, currentAdData))

                } else {
                    binding.b.hide()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
		}else{
			binding.A.show()
			binding.l.hide()
			binding.b.hide()
			binding.g.show()
		}
        // The follow click is wired for every post type, including ads where c is hidden above.
        // It sends the toggled follow state, which the holder stores and the screen applies.
        binding.c.setOnClickListener(DispatchClickListener(15, this, viewData))

	}

	private fun setLikesNumberText(videoProperties: VideoProperties) {
		try {
			val likes = videoProperties.totalLikes.toFloat()
			binding.z.text = formatCount(likes)
		} catch (e: NumberFormatException) {
			e.printStackTrace()
		}
	}

	/**
	 * Comments are shown unshortened, unlike likes, so 1500 comments read "1500".
	 */
	private fun setCommentsNumberText(videoProperties: VideoProperties) {
		try {
			binding.y.text = videoProperties.totalComments.toString()
		} catch (e: NumberFormatException) {
			e.printStackTrace()
		}
	}

	/**
	 * Marks the poster as followed and styles c as the grey, unselected Following state;
	 * setUnFollowButton reverses the flag and all three styles.
	 */
	private fun setFollowButton(statusName: String) {
		userFollowed = true
		binding.c.text = binding.c.context.getString(R.string.following)
		binding.c.setBackgroundResource(R.drawable.fab_group_bg_rounded_unselected)
		binding.c.setTextColor(Color.parseColor("#5F6382"))
	}

	private fun setUnFollowButton(statusName: String) {
		userFollowed = false
		binding.c.text = binding.c.context.getString(R.string.follow)
		binding.c.setBackgroundResource(R.drawable.fab_group_bg)
		binding.c.setTextColor(Color.WHITE)
	}

	/**
	 * Null or empty captions hide e with gone, so it takes no layout space.
	 */
	private fun setCaptionText(viewData: VideoPlayerData) {
		if (TextUtils.isEmpty(viewData.videoProperties.caption).not()) {
			binding.e.text = (viewData.videoProperties.caption ?: "").trim()
            binding.e.visible()
		} else {
            binding.e.gone()
		}
	}

	private fun setUserFollow(isUserFollowed: Boolean) {
        if (isUserFollowed) {
			setFollowButton(FollowStatus.FOLLOW.statusName)
		} else {
			setUnFollowButton(FollowStatus.UNFOLLOW.statusName)
		}
	}

	private fun setUserNameText(user: UserProperties) {
		binding.C.text = user.userName.toString()
	}

	/**
	 * Only the icon j changes here; the count label z is updated by setLikeCount.
	 */
	private fun setVideoLikeStatus(isVideoLiked: Boolean) {
		if (isVideoLiked) {
			videoLiked = true
			binding.j.setImageResource(R.drawable.ic_feed_like_selected)
		} else {
			videoLiked = false
			binding.j.setImageResource(R.drawable.ic_feed_like)
		}
	}

	/**
	 * The detector swallows single taps and turns a double tap into the same toggled like event as
	 * the like button, while long press falls through to the default.
	 */
	private fun setTapsClickListener(viewData: VideoPlayerData) {
		gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
			override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
				return true
			}

			override fun onDoubleTap(e: MotionEvent): Boolean {
				if (listener != null) {
					val videoItem = viewData.toViewItem(videoLiked.not(), userFollowed)
					listener?.onEvent(ViewEvent.VideoViewedFifth(videoItem))

				}
				return true
			}

			// Returning true here makes the detector report the down event, which starts every tap
			// and double-tap sequence, as handled.
			override fun onDown(e: MotionEvent): Boolean {
				return true
			}

			override fun onLongPress(e: MotionEvent) {

				super.onLongPress(e)
			}

		})
		// Image posts get the touch listener on the image view q and videos on the player
		// container p; the other view keeps any listener left from an earlier bind.
		if (viewData.videoProperties.isImage()) {
			binding.q.setOnTouchListener(FeedTouchListener(this))
		} else {

			binding.p.setOnTouchListener(FeedGestureTouchListener(this))

		}

	}

	/**
	 * Stores viewData first because setUserData and setTipsCount read the field rather than an
	 * argument, and clears playbackStarted so that setVideo's listener again skips the first
	 * render.
	 */
	fun setData(viewData: VideoPlayerData) {
		this.viewData = viewData
		playbackStarted = false
			val user = viewData.userProperties
		val currentUserURL = user.userId.getProfileImageUrl()
		// When no URL is returned, k keeps whatever image it showed before.
		if (currentUserURL != null) {
			Glide.with(context).load(currentUserURL)
				.apply(ImageLoadHelper.createRequestOptions()).transform(CenterCropTransform(), CircleTransform())
				.placeholder(R.drawable.ic_profile).error(R.drawable.ic_profile).into(binding.k)
		}
		setUserData(user)
		setVideoData(viewData)
		// setClicks must follow setUserData so the ad branch can hide the follow button that
		// setUserData may have shown.
		setClicks(viewData)
		setTapsClickListener(viewData)
		// Applies 16 dp through setParentPaddingDp to each of the six action buttons on every
		// bind.
		binding.let {
			it.m.setParentPaddingDp(16f)
			it.d.setParentPaddingDp(16f)
			it.s.setParentPaddingDp(16f)
			it.n.setParentPaddingDp(16f)
			it.u.setParentPaddingDp(16f)
			it.t.setParentPaddingDp(16f)
		}

	}

	fun setLikeStatus(liked: Boolean) {
		setVideoLikeStatus(liked)

	}

	fun setLikeCount(value: Int, liked: Boolean) {
		// Animates the layout change of r that the new count text causes.
		TransitionManager.beginDelayedTransition(binding.r)
        viewData?.videoProperties?.apply {
            totalLikes = value
        }
		// The value is shortened here the same way as a fresh bind through setLikesNumberText,
		// so 1500 reads "1.5 k".
		binding.z.text = formatCount(value.toFloat())
		setLikeStatus(liked)
	}

	/**
	 * The liked parameter carries the follow state, and true shows Following.
	 */
	fun setUserFollowStatus(liked: Boolean) {
		setUserFollow(liked)

	}

	fun setCommentCount(count: Int) {
		binding.y.text = count.toString()
        viewData?.videoProperties?.apply {
            totalComments = count
        }
	}

	fun updateDurationText() {
        // A missing duration counts as 0 and hides D. A positive duration sets the text and
        // shows D.
        var toLong = viewData?.videoProperties?.duration ?: 0L
        if (toLong > 0) {
            binding.D.text = toLong.formatDuration()
            binding.D.show()
        } else {
            binding.D.hide()
        }
    }

	fun setPlayerViewEventListener(listener: PlayerViewEventListener) {
		this.listener = listener
	}

	/**
	 * A zero or negative count hides u and leaves the stored totalTips unchanged; separately, the
	 * tip button t is hidden for the viewer's own posts and for comments.
	 */
	fun setTipsCount(tips: Int) {
        if (tips > 0) {
            binding.u.show()
            binding.B.text = "$tips"
            viewData?.videoProperties?.let { it.totalTips = tips }
        } else {
            binding.u.hide()
        }
        if (viewData?.userProperties?.userId == getCurrentUserId() || viewData?.videoProperties?.type == "comment") {
            binding.t.hide()
        } else {
            binding.t.show()
        }

    }

	/**
	 * Two passes decide c: the first hides the comment actions for comments, and the second gives
	 * c its final state, hidden for own posts, profile_video sources and comments.
	 */
	private fun setUserData(user: UserProperties) {
		setUserNameText(user)
		setUserFollow(user.isUserFollowed)

        if (viewData?.videoProperties?.type == "comment") {
            binding.d.hide()
            binding.t.hide()
            binding.c.hide()
        } else {
            binding.c.show()
        }
		if (user.userId == getCurrentUserId() || viewData?.source == "profile_video" || viewData?.videoProperties?.type == "comment") {
			binding.c.hide()
		} else {
			binding.c.show()

		}

	}

	/**
	 * Inside run, this refers to the VideoPlayerData, while binding and the helpers still resolve
	 * to the view.
	 */
	private fun setVideoData(viewData: VideoPlayerData) {
        viewData.run {
            setCaptionText(this)
            val videoProperties = this.videoProperties
            setLikesNumberText(videoProperties)
            setCommentsNumberText(videoProperties)
            setVideoLikeStatus(videoProperties.isVideoLiked)

            // The timestamp is shown as "· " followed by the output of formatRelativeTime.
            val relativeTime = "· " + formatRelativeTime(videoProperties.timestamp)
            binding.A.text = relativeTime
            // setTipsCount also shows or hides the tip button t, repeating for comments the hide
            // that setUserData already did.
            setTipsCount(videoProperties.totalTips)
            binding.e.setHyperlinkEnabled(false)
        }
	}

	val detailsView: FrameLayout get() = binding.f

	val videoDetailsView: FrameLayout get() = binding.E
	val playerImageView: ImageView get() = binding.q

	/**
	 * Each call adds a new state listener to the given Playback, and that listener reads viewData
	 * when it fires, so it logs against whatever post is bound at that time.
	 */
	fun setVideo(playback  : Playback){
		playback.addStateListener(object : Playback.StateListener {
			override fun onBuffering(playback: Playback, playWhenReady: Boolean) {
			}

			// Logs a full view on every call except the first one
			override fun onRendered(playback: Playback) {
				// playbackStarted is shared with setData, which clears it, so the first render is
				// skipped once per bind rather than once per Playback.
				if( playbackStarted){
					viewData?.let {output->
							VideoWatchLogger.logView(output.videoProperties.timestamp, output.videoProperties.id, output.source, 100)

					}

				}else{
					playbackStarted = true
				}
			}

			override fun onEnded(playback: Playback) {
			}

			override fun onPlaying(playback: Playback) {
			}

		})


		binding.p
	}
	/**
	 * This flag is set in the i callback and cleared on setData.
	 */
	private var playbackStarted = false


}
