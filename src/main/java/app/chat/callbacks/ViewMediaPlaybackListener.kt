/*
 * Kohii playback controller for the media viewer that always lets playback start and pause. When
 * the renderer is a PlayerView, it gives the fullscreen icon a click listener built from the
 * fragment and video URI, then turns on the controller with a dispatcher from the fragment's kohii
 * instance.
 */
package app.chat.callbacks

import android.net.Uri
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragment

class ViewMediaPlaybackListener(
  val fragment: ViewMediaFragment,
  val videoUri: Uri,
) : kohii.v1.core.Playback.Controller {
  override fun kohiiCanPause(): Boolean {
    return true
  }

  override fun kohiiCanStart(): Boolean {
    return true
  }

  override fun setupRenderer(playback: kohii.v1.core.Playback, view: Any?) {
    if (view is PlayerView) {
      view.findViewById<ImageView>(R.id.iv_fullscreen)?.let {
        it.setOnClickListener(
          OpenLinkClickListener(fragment,
              videoUri)
        )
      }
      view.useController = true
      // fails fast while kohii is not yet initialised
      fragment.kohii
      view.setControlDispatcher(fragment.kohii.createControlDispatcher(playback))
      view.showController()
    }
  }
}
