/*
 * Shows one onboarding slide: a looping video from a raw resource, with a title and subtitle taken
 * from string resources. Resource ids arrive through fragment arguments. The player is built and
 * prepared in onCreate, attached to the PlayerView in onViewCreated, started and paused through
 * playWhenReady in onResume and onPause, and released in onDestroy. Because the player belongs to
 * the fragment rather than the view, it survives view recreation.
 */
package tv.heyo.app.feature.onboarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import glip.gg.R

class OnboardingSlide : Fragment() {

    /**
     * Resource ids read from the arguments under the keys "video", "title" and "subtitle". They
     * stay null when the fragment has no arguments.
     */
    var videoRes: Int? = null
    var titleRes: Int? = null
    var subtitleRes: Int? = null

    /**
     * Lives from onCreate to onDestroy. onViewCreated reattaches it to every new view.
     */
    lateinit var mediaPlayer : ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for an absent key, so a missing entry gives 0, not null.
        arguments?.let {
            videoRes = it.getInt("video")
            titleRes = it.getInt("title")
            subtitleRes = it.getInt("subtitle")

        }

        mediaPlayer = ExoPlayer.Builder(requireContext()).build()
        // Arguments are required. Without them videoRes is null and this !! throws
        // NullPointerException before any player exists.
        val uri = RawResourceDataSource.buildRawResourceUri(videoRes!!)
        // The app name string is passed as the user-agent of the data source factory.
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            getString(R.string.app_name),
        )
        val mediaSource =ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        mediaPlayer.repeatMode = Player.REPEAT_MODE_ALL
        mediaPlayer.setMediaSource(mediaSource)
        // prepare starts loading right away. Playback itself waits until onResume sets
        // playWhenReady.
        mediaPlayer.prepare()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_slide, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Clearing playWhenReady pauses without resetting the position, so returning to the slide
        // continues from the same frame.
        mediaPlayer.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These !! calls also require title and subtitle ids. A 0 id from a missing key makes
        // getString throw.
        requireView().findViewById<TextView>(R.id.tv_sub_title).text = getString(subtitleRes!!)
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(titleRes!!)
        // Fixed-width mode fits the video to the view's width and takes the height from the aspect
        // ratio.
        requireView().findViewById<PlayerView>(R.id.video_view).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        requireView().findViewById<PlayerView>(R.id.video_view).player = mediaPlayer
    }

}
