/*
 * Click listener that asks the fragment's host activity for portrait orientation, and does nothing
 * while the fragment has no activity.
 */
package app.chat.callbacks

import android.app.Activity
import android.view.View
import tv.heyo.app.feature.chat.ViewMediaFragment

class PortraitOrientationClickListener(
    private val fragment: ViewMediaFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity: Activity? = fragment.getActivity()
        if (activity != null) {
            activity.setRequestedOrientation(1) //1 means portrait
        }
    }
}
