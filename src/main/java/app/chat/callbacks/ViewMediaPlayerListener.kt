/*
 * Drives the media viewer's UI from player events: a spinner while buffering, a one-time
 * constraint update fitting the player to the video's aspect ratio, a flag-gated button to convert
 * short landscape videos to portrait, and a swipe hint on repeats. playbackFraction holds the
 * ratio, with 0 meaning not yet known.
 */
package app.chat.callbacks

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import com.google.android.exoplayer2.Player
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.isFragmentActive
import com.google.android.exoplayer2.video.VideoSize

class ViewMediaPlayerListener(val fragment: ViewMediaFragmentV2) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 2 = buffering
        if (playbackState == 2) {
            // Any state other than buffering reveals the player and hides the spinner.
            fragment.binding!!.progressBar.show()
        } else {
            fragment.binding!!.playerViewComment.visibility = View.VISIBLE
            fragment.binding!!.progressBar.hide()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (isFragmentActive(fragment)) {
            val transitionListener = ViewMediaTransitionListener(fragment)
            fragment.binding!!.content.addTransitionListener(transitionListener)
            // Only the first reported size sets the ratio; for example 1920x1080 gives about 1.78
            // and 720x1280 gives 0.5625.
            if (fragment.playbackFraction == 0.0f) {
                fragment.playbackFraction = (videoSize.width.toFloat() / videoSize.height)
                val constraintSet =
                    fragment.binding!!.content.getConstraintSet(R.id.start)
                if (constraintSet != null) {
                    // A portrait video is capped at the screen width minus 110dp and pinned to the
                    // start edge.
                    if (fragment.playbackFraction < 1) {
                        val playerWidth =
                            fragment.resources.displayMetrics.widthPixels - systemDpToPx(110)
                        constraintSet.getConstraint(R.id.playerViewComment).layout.widthMax =
                            playerWidth
                        constraintSet.getConstraint(R.id.playerViewComment).layout.horizontalBias =
                            0.0f
                    }
                    // For 1920x1080 the ratio string becomes "H, 1.7777778:1".
                    constraintSet.setDimensionRatio(
                        R.id.playerViewComment,
                        "H, " + fragment.playbackFraction + ":1"
                    )
                    val transition: TransitionSet = AutoTransition()
                    // The caption view is excluded so it does not animate along with the layout
                    // change.
                    if (fragment.binding!!.addCaption != null) {
                        transition.excludeTarget(fragment.binding!!.addCaption!!, true)
                    }
                    TransitionManager.beginDelayedTransition(fragment.binding!!.content, transition)
                    constraintSet.applyTo(fragment.binding!!.content)
                }
            }
        }

        // Check if we should convert this video to vertical format
        // Check if the flag is switched on
        if (RemoteConfig.getInstance()
                .getBoolean("show_portrait_conv_v2")
        ) {
            // Duration is 0 when no player is attached, and ExoPlayer reports an unknown duration
            // as C.TIME_UNSET, which is negative and fails the check below.
            val durationMs = fragment.binding!!.playerViewComment.player?.duration ?: 0L
            // Only once both the aspect ratio and the duration are known
            if (fragment.playbackFraction != 0.0f && durationMs > 0L) {
                //  If it is a landscape video, check its length
                if (fragment.playbackFraction >= 1 && durationMs <= 60000L) {
                    fragment.binding!!.convertToPortrait?.visibility = View.VISIBLE
                    fragment.binding!!.convertToPortrait?.setOnClickListener(
                        ViewMediaConvertClickListener(
                            fragment,
                            durationMs
                        )
                    )
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    fragment.binding!!.convertToPortrait?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * With an unchanged window index this means the same item started again, as when repeating;
     * the hint is shown only when the host is a ViewMediaActivity.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // 0 = automatic transition
        if (reason == 0 &&
            oldPosition.windowIndex == newPosition.windowIndex
        ) {
            (fragment.activity as? ViewMediaActivity)?.showHandSwipeHint()
        }
    }
}
