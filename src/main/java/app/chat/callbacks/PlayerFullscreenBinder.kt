/*
 * Lets kohii always pause and start a playback. When the renderer is an ExoPlayer PlayerView, it
 * turns on the controller with a dispatcher built for that playback and wires both fullscreen
 * buttons. Other renderer types are left as they are.
 */
package app.chat.callbacks

import android.net.Uri
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.chat.ViewMediaFragment

class PlayerFullscreenBinder(val fragment: ViewMediaFragment, val label: String) :
    Playback.Controller {
    override fun kohiiCanPause(): Boolean {
        return true
    }

    override fun kohiiCanStart(): Boolean {
        return true
    }

    override fun setupRenderer(playback: Playback, renderer: Any?) {
        if (renderer is PlayerView) {
            renderer.useController = true
            renderer.setControlDispatcher(fragment.kohii.createControlDispatcher(playback))
            renderer.showController()
            val fullScreenBtn = renderer.findViewById<ImageView>(R.id.iv_fullscreen)
            // label is parsed as a Uri for the listener; a missing button gets no listener.
            fullScreenBtn?.setOnClickListener(OpenLinkClickListener(fragment, Uri.parse(label)))

            val portraitOrientation =
                renderer.findViewById<ImageView>(R.id.iv_exit_fullscreen)

            portraitOrientation?.setOnClickListener(PortraitOrientationClickListener(fragment))
        }
    }
}
