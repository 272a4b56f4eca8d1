/*
 * Kohii playback controller for W2EVideoTaskFragment that always allows Kohii to start and pause
 * playback. When Kohii binds a PlayerView, it stores that view on the fragment and enables
 * controls through Kohii's dispatcher. It hides both fullscreen buttons and shows the seek bar
 * only for a completed task.
 */
package app.clicks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import kohii.v1.exoplayer.Kohii as KohiiManager
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment

class W2EVideoTaskPlayerCallback(val fragment: W2EVideoTaskFragment) : Playback.Controller {

    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun setupRenderer(playback: Playback, tag: Any?) {
        // Tags that are not PlayerView are ignored.
        when (tag) {
            is PlayerView -> {
                fragment.playerView = tag
                tag.apply {
                    useController = true
                    // Fails fast when kohii has not been initialized yet
                    setControlDispatcher(fragment.kohii.createControlDispatcher(playback))
                }
                // isCompleted is read only when Kohii sets up the renderer, so a later change does
                // not update the seek bar here.
                if (fragment.isCompleted) {
                    fragment.playerView!!.findViewById<LinearLayout>(R.id.seek_bar)?.visibility =
                        View.VISIBLE
                } else {
                    fragment.playerView!!.findViewById<LinearLayout>(R.id.seek_bar)?.visibility =
                        View.GONE
                }
                // The ?. tolerates layouts that lack these buttons.
                fragment.playerView!!.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility =
                    View.GONE
                fragment.playerView!!.findViewById<ImageView>(R.id.iv_exit_fullscreen)?.visibility =
                    View.GONE
            }
        }
    }
}
