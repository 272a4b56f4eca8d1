/*
 * Handles the fullscreen click for a media view. Below full playback it opens a separate
 * fullscreen player for the url; otherwise it only sets the hosting activity's requested
 * orientation, if the fragment is attached.
 */
package app.chat.callbacks

import android.view.View
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.glip.IntentLauncher

internal class FullscreenClickListener(
    private val fragment: ViewMediaFragmentV2,
    private val url: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (this.fragment.playbackFraction < 1.0f) {
            val globalFunctions = IntentLauncher
            val requireContext = this.fragment.requireContext()
            globalFunctions.openFullscreenPlayer(requireContext, this.url)
            return
        }
        this.fragment.activity?.requestedOrientation = 0
    }
}
