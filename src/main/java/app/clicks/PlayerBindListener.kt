/*
 * Acts as the kohii playback controller for the wallet task video and always lets kohii start and
 * pause playback. When the renderer is a PlayerView, it stores it on the activity and turns on its
 * built-in controls. It also routes control actions through a dispatcher that kohii creates for
 * this playback.
 */
package app.clicks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R.id as IdResources
import kohii.v1.core.Playback
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity

class PlayerBindListener(val activity: WalletCreateVideoTaskActivity) : Playback.Controller {
    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun setupRenderer(playback: Playback, viewTag: Any?) {
        // Other renderer types are left untouched, and playerView keeps its previous value.
        if (viewTag is PlayerView) {
            activity.playerView = viewTag
            viewTag.useController = true
            viewTag.setControlDispatcher(activity.kohii.createControlDispatcher(playback))
            // Show the seek bar and hide both fullscreen toggles
            activity.playerView!!.findViewById<LinearLayout>(IdResources.seek_bar)?.visibility =
                View.VISIBLE
            activity.playerView!!.findViewById<ImageView>(IdResources.iv_fullscreen)?.visibility = View.GONE
            activity.playerView!!.findViewById<ImageView>(IdResources.iv_exit_fullscreen)?.visibility =
                View.GONE
        }
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }
}
