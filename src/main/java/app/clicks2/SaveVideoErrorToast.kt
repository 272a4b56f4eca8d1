/*
 * Shows the NFT creation error as a toast; duration 0 is Toast.LENGTH_SHORT.
 */
package app.clicks2

import android.widget.Toast
import glip.gg.R
import tv.heyo.app.creator.creator.stream.CameraStreamActivity

class SaveVideoErrorToast(private val activity: CameraStreamActivity) {
    fun show() {
        Toast.makeText(activity, activity.getString(R.string.error_creating_nft), 0).show()
    }
}
