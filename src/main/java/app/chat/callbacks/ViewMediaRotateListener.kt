/*
 * Forces the hosting activity into portrait orientation on click; a fragment that is not attached
 * has a null activity, so the click then does nothing.
 */
package app.chat.callbacks

import android.content.pm.ActivityInfo
import android.view.View
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class ViewMediaRotateListener(
    val fragment: ViewMediaFragmentV2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
