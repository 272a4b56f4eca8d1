/*
 * Wraps a PlayerView that hides its controller, artwork and buffering indicator, and lets the user
 * pick how the video fits inside its ConstraintLayout parent. When the content aspect ratio
 * changes, the ratio and its frame layout are stored and, in portrait, a size chooser is inflated
 * whose options write a mode to PrefStore under "video_player_size". updateSizeChooserIcon reads
 * that mode to set the icon, the parent constraints and the resize mode. Playback errors reach a
 * registered PlaybackErrorListener through an inner Player.Listener, which setResizeSuppressed
 * attaches to the current player and releasePlayer detaches before stopping and releasing it.
 */
package com.cyderen.heyocam.player

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R

import app.prefs.PrefStore

class ExoPlayerView : PlayerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * -1 means no aspect ratio has been reported yet; updateSizeChooserIcon returns early while it
     * still holds this value.
     */
    private var videoAspectRatio: Float = -1f
    private var aspectRatioLayout: AspectRatioFrameLayout? = null
    var showVideoPlayerSizeChooser = true
    val TAG = "SDExoPlayerView"
    /**
     * While true, onContentAspectRatioChanged still lets the superclass react, but it skips
     * storing the ratio and building the size chooser.
     */
    private var suppressResize = false
    /**
     * Casts whatever player is set; the result is null when no player is attached.
     */
    private val mExoplayer: ExoPlayer?
        get() = player as ExoPlayer?

    init {
        setSaveEnabled(true)
        useArtwork = false
        controllerAutoShow = false
        useController = false
        setShowBuffering(SHOW_BUFFERING_NEVER)
    }

    /**
     * Keeps the layout and ratio for later calls to updateSizeChooserIcon, then in portrait
     * inflates the chooser into this view and wires its options. This only runs when
     * showVideoPlayerSizeChooser is true, and the context must be an Activity for the cast to
     * succeed.
     */
    override fun onContentAspectRatioChanged(layout: AspectRatioFrameLayout?, aspectRatio: Float) {
        super.onContentAspectRatioChanged(layout, aspectRatio)
        if(suppressResize)
            return

        aspectRatioLayout = layout
        videoAspectRatio = aspectRatio

        if(showVideoPlayerSizeChooser) {
            val activity = context as Activity
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val sizeChooserView = inflate(context, R.layout.layout_player_size_chooser, this)
                val ivSizeSelect = sizeChooserView.findViewById<ImageView>(R.id.ivSizeSelect)
                val tvOriginal = sizeChooserView.findViewById<TextView>(R.id.tvOriginal)
                val tvPortrait = sizeChooserView.findViewById<TextView>(R.id.tvPortrait)
                val tvLandscape = sizeChooserView.findViewById<TextView>(R.id.tvLandscape)
                val tvSquare = sizeChooserView.findViewById<TextView>(R.id.tvSquare)
                val sizeContainer = sizeChooserView.findViewById<LinearLayout>(R.id.sizeContainer)

                // Applies the stored mode right away, so the layout matches the preference before
                // any option is tapped.
                updateSizeChooserIcon(ivSizeSelect)
                // Tapping the icon toggles the option list between shown and gone.
                ivSizeSelect.setOnClickListener {
                    if (sizeContainer.visibility == View.VISIBLE)
                        sizeContainer.visibility = View.GONE
                    else
                        sizeContainer.visibility = View.VISIBLE
                }

                // Each option stores its mode, reapplies the layout through updateSizeChooserIcon
                // and hides the option list.
                tvOriginal.setOnClickListener {
                    PrefStore["video_player_size"] = 0
                    updateSizeChooserIcon(ivSizeSelect)
                    sizeContainer.visibility = View.GONE
                }

                tvPortrait.setOnClickListener {
                    PrefStore["video_player_size"] = 2
                    updateSizeChooserIcon(ivSizeSelect)
                    sizeContainer.visibility = View.GONE
                }

                tvLandscape.setOnClickListener {
                    PrefStore["video_player_size"] = 0
                    updateSizeChooserIcon(ivSizeSelect)
                    sizeContainer.visibility = View.GONE
                }

                tvSquare.setOnClickListener {
                    PrefStore["video_player_size"] = 1
                    updateSizeChooserIcon(ivSizeSelect)
                    sizeContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Starts from a copy of the parent's current constraints and derives two variants: a square
     * one with the player at 1:1 and a free one with no dimension ratio. It applies the copy, then
     * one variant per mode: 0 fits the video, 1 squares only landscape video, and 2 fixes the
     * height. An unmatched mode keeps the copied constraints and the current resize mode. The
     * parent must be a ConstraintLayout that holds a child with id player.
     */
    fun updateSizeChooserIcon(ivSizeSelect: ImageView) {
        if(videoAspectRatio == -1f)
            return

        val parentConstraintLayout = parent as ConstraintLayout
        val sq = ConstraintSet(); sq.clone(parentConstraintLayout)
        val squareConstraint = ConstraintSet(); squareConstraint.clone(sq)
        squareConstraint.setDimensionRatio(R.id.player, "1:1")
        val parentConstraint = ConstraintSet(); parentConstraint.clone(sq)
        parentConstraint.setDimensionRatio(R.id.player, null)

        sq.applyTo(parentConstraintLayout)
        // A missing preference falls back to the square mode
        when(PrefStore.get(1, "video_player_size") ?: 1) {
            0 -> {
                ivSizeSelect.setImageResource(R.drawable.ic_size_select)
                parentConstraint.applyTo(parentConstraintLayout)
                aspectRatioLayout?.setAspectRatio(videoAspectRatio)
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            1 -> {
                ivSizeSelect.setImageResource(R.drawable.ic_size_square)
                // Example: a 16:9 video has a ratio of about 1.78, so the player becomes square
                // with a fixed height. A 9:16 video, at about 0.56, gets the free constraints and
                // keeps its resize mode.
                if(videoAspectRatio > 1f) {
                    squareConstraint.applyTo(parentConstraintLayout)
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                }
                else
                    parentConstraint.applyTo(parentConstraintLayout)
            }
            2 -> {
                ivSizeSelect.setImageResource(R.drawable.ic_size_portrait)
                parentConstraint.applyTo(parentConstraintLayout)
                aspectRatioLayout?.setAspectRatio(videoAspectRatio)
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            }
        }
    }

    /**
     * Removing before adding keeps the listener registered once, however often this is called;
     * nothing happens when no player is attached.
     */
    fun setResizeSuppressed(suppressed: Boolean) {
        suppressResize = suppressed
        mExoplayer?.removeListener(playerListener)
        mExoplayer?.addListener(playerListener)
    }

    private var playbackErrorListener: PlaybackErrorListener?  = null

    fun setPlaybackErrorListener(playbackErrorListener: PlaybackErrorListener) {
        this.playbackErrorListener = playbackErrorListener
    }

    private val playerListener = object: Player.Listener {
        // ExoPlayer reports its errors as ExoPlaybackException.
        override fun onPlayerError(error: ExoPlaybackException) {
            playbackErrorListener?.onPlaybackError(error)
        }
    }

    /**
     * Both getters return null when no player is attached.
     */
    fun getCurrentPosition() = mExoplayer?.currentPosition

    fun getDuration() = mExoplayer?.duration

    /**
     * Detaches the error listener before stopping and releasing the player, then clears the view's
     * player so later calls see null.
     */
    fun releasePlayer() {
        mExoplayer?.also { player ->
            mExoplayer?.removeListener(playerListener)
            player.stop()
            player.release()
        }
        setPlayer(null)
    }

    interface PlaybackErrorListener {
        fun onPlaybackError(error: ExoPlaybackException)
    }
}
