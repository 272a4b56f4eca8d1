/*
 * Kohii playback controller for the portrait video activity that always lets playback start and
 * pause. When the renderer is a PlayerView, it turns on the controller, wires it to a dispatcher
 * from the activity's kohii instance, shows it and hides the fullscreen icon if that icon exists.
 */
package app.chat.callbacks

import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity

class PortraitPlaybackListener(val activity: CreatePortraitVideoActivity) : kohii.v1.core.Playback.Controller {
  override fun kohiiCanPause(): Boolean {
    return true
  }

  override fun kohiiCanStart(): Boolean {
    return true
  }

  override fun setupRenderer(playback: kohii.v1.core.Playback, view: Any?) {
    if (view is PlayerView) {
      view.useController = true
      // fails fast while kohii is not yet initialised
      view.setControlDispatcher(activity.kohii!!.createControlDispatcher(playback))
      view.showController()
      view.findViewById<ImageView>(R.id.iv_fullscreen)?.visibility = View.GONE
    }
  }
}
