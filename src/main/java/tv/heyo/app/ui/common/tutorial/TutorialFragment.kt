/*
 * Shows a tutorial video from a raw resource in a looping ExoPlayer, with two language labels and
 * a close button. onCreateView inflates the layout and builds the binding by hand. onViewCreated
 * then runs setupViews, which styles the labels, replaces any earlier player through
 * initializePlayer and attaches the new one with attachPlayerView, and then wires the three click
 * handlers. The player is shared across lifecycle callbacks: onPause stops playback, onDestroyView
 * drops the binding, and onDestroy releases the player.
 */
package tv.heyo.app.ui.common.tutorial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import args.TutorialArgs
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ExoPlayer as t_2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.VideoCardBinding
import glip.gg.R

class TutorialFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated,
     * setupViews and attachPlayerView depend on running inside that window.
     */
    internal var binding: VideoCardBinding? = null

    /**
     * Assigned by initializePlayer, so it stays uninitialized until the first setupViews; that is
     * why release and pause check isInitialized first.
     */
    internal lateinit var mediaPlayer: t_2

    private val args by navArgs<TutorialArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        // Every view of the layout is required; the first missing one is reported.
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClose))
        val tvEnglishView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_english_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_english_view))
        val tvHindiView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_hindi_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_hindi_view))
        val videoView = ViewBindings.findChildViewById<PlayerView>(view, R.id.video_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.video_view))
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = VideoCardBinding(root, ivClose, tvEnglishView, tvHindiView, videoView)
        return root
    }

    /**
     * mediaPlayer exists only once setupViews has run; a fragment destroyed without a view has none.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the prepared player and its position; the player is released only in
        // onDestroy or by a later setupViews.
        mediaPlayer.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Listeners are set after setupViews, so the labels already carry their initial styling by
        // the time they can be tapped.
        binding!!.tvEnglishView.setOnClickListener(app.selvedex.ui.MenuClickHandler(this, 2))
        binding!!.tvHindiView.setOnClickListener(app.clicks.DispatchClickListener(this, 7))
        binding!!.ivClose.setOnClickListener(app.clicks.PrimaryClickListener(this, 5))
    }

    internal fun setupViews() {
        binding!!.run {
            // Hindi is shown as the active choice, with white text on the circular background at
            // full opacity, while English is dimmed to 0.4 alpha on a transparent background.
            tvHindiView.let {
                it.setBackgroundResource(R.drawable.circular_transparent_background)
                it.setTextColor(Color.WHITE)
                it.alpha = 1f
            }
            tvEnglishView.let {
                it.setBackgroundColor(Color.TRANSPARENT)
                it.alpha = 0.4f
            }
            // Order matters: any existing player is paused and released before it is replaced. The new one must
            // exist before attachPlayerView hands it to the view.
            pausePlayback()
            if (this@TutorialFragment::mediaPlayer.isInitialized) {
                mediaPlayer.release()
            }
            initializePlayer()
            attachPlayerView()
        }
    }

    internal fun initializePlayer() {
        // Builds a fresh player on every call; the previous one must already be released, as
        // setupViews does, or it would stay alive unreleased.
        mediaPlayer = com.google.android.exoplayer2.SimpleExoPlayer.Builder(requireContext()).build()
        // The app name is passed as the user-agent string, and this factory serves the
        // raw-resource URI built below.
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            getString(R.string.app_name)
        )

        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.tutorial_video)))
        // REPEAT_MODE_ALL loops the single clip without end; prepare starts loading, but playback
        // waits until attachPlayerView sets playWhenReady.
        mediaPlayer.repeatMode = Player.REPEAT_MODE_ALL
        mediaPlayer.setMediaSource(videoSource)
        mediaPlayer.prepare()
    }

    internal fun attachPlayerView() {
        // RESIZE_MODE_FIXED_WIDTH keeps the view width and derives the height from the video's
        // aspect ratio; for example, a 1080x1920 clip in a 360dp-wide view gets 640dp of height.
        binding!!.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        binding!!.videoView.player = mediaPlayer
        mediaPlayer.playWhenReady = true
    }

    internal fun pausePlayback() {
        // The player does not exist yet on the first setup.
        if (::mediaPlayer.isInitialized) {
            // Only a player that is currently playing is told to stop; otherwise playWhenReady is
            // left as it is.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.playWhenReady = false
            }
        }
    }
}
