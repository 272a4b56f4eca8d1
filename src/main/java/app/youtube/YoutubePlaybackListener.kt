/*
 * Lets the playback library pause and start the upload screen's video at any time. When a playback
 * is given a PlayerView as its renderer, this stores that view on the activity and turns on its
 * built-in controls. Those controls are routed through a control dispatcher from the activity's
 * kohii instance for that playback.
 */
package app.youtube

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity

/**
 * Sets up the player view of the upload screen when a playback gets its renderer.
 */
class YoutubePlaybackListener(
    private val activity: YoutubeVideoUploadActivity
) : Playback.Controller {

    override fun kohiiCanPause() = true

    override fun kohiiCanStart() = true

    override fun setupRenderer(
        playback: Playback,
        features: Any?
    ) {
        // A renderer of any other type is ignored, and the activity's playerView is left
        // unchanged.
        if (features is PlayerView) {
            activity.playerView = features
            features.useController = true
            features.setControlDispatcher(
                activity.kohii.createControlDispatcher(playback)

            )
            // Shows the seek bar and hides both fullscreen buttons; a view missing from the layout
            // is skipped by the safe call.
            features.findViewById<LinearLayout>(R.id.seek_bar)?.visibility = View.VISIBLE
            features.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility = View.GONE
            features.findViewById<ImageView>(R.id.iv_exit_fullscreen)?.visibility = View.GONE
        }
    }
}
