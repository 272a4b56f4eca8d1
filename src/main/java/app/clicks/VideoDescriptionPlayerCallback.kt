/*
 * Kohii playback controller for VideoDescriptionActivity that always allows Kohii to start and
 * pause playback. When Kohii binds a PlayerView, it stores that view on the activity and turns on
 * its controls, routing them through Kohii's control dispatcher. It also hides both fullscreen
 * buttons.
 */
package app.clicks

import android.view.View
import android.widget.ImageView
import kohii.v1.exoplayer.Kohii as KohiiManager
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity

class VideoDescriptionPlayerCallback(val activity: VideoDescriptionActivity) : Playback.Controller {

    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun setupRenderer(playback: Playback, tag: Any?) {
        // Tags that are not PlayerView are ignored, leaving activity.playerView unchanged.
        when (tag) {
            is PlayerView -> {
                activity.playerView = tag
                tag.apply {
                    useController = true
                    // Fails fast when kohii has not been initialized yet
                    setControlDispatcher(activity.kohii.createControlDispatcher(playback))
                }
                // The !! relies on the assignment above; the ?. tolerates layouts that lack these
                // buttons.
                activity.playerView!!.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility =
                    View.GONE
                activity.playerView!!.findViewById<ImageView>(R.id.iv_exit_fullscreen)?.visibility =
                    View.GONE
            }
        }
    }
}
