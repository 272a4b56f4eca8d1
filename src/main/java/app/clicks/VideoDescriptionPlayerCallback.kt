package app.clicks

import android.view.View
import android.widget.ImageView
import app.media.callbacks.KohiiManager
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.k_2
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity

class VideoDescriptionPlayerCallback(val activity: VideoDescriptionActivity) : k_2.d_2 {

    override fun a(): Boolean {
        return true
    }

    override fun b(): Boolean {
        return true
    }

    /**
     * Only PlayerView tags are configured; other tags are ignored. Both flags above always return
     * true.
     */
    override fun c(playback: k_2, tag: Any?) {
        when (tag) {
            is PlayerView -> {
                activity.playerView = tag
                tag.apply {
                    useController = true
                    // Fails fast when kohii has not been initialized yet
                    activity.kohii
                    setControlDispatcher(KohiiManager.createControlDispatcher(playback))
                }
                // The fullscreen toggles are always hidden here. Null-safe lookups skip layouts
                // that lack them.
                activity.playerView!!.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility =
                    View.GONE
                activity.playerView!!.findViewById<ImageView>(R.id.iv_exit_fullscreen)?.visibility =
                    View.GONE
            }
        }
    }
}
