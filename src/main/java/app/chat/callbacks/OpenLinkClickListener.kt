/*
 * Opens the stored uri in the fullscreen player on click, using the fragment's context; the
 * clicked view is not used.
 */
package app.chat.callbacks

import android.net.Uri
import android.view.View
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.glip.IntentLauncher

class OpenLinkClickListener(val fragment: ViewMediaFragment, private val uri: Uri):
    View.OnClickListener {
    override fun onClick(view: View) {
        IntentLauncher.openFullscreenPlayer(fragment.requireContext(), uri.toString())
    }

}
