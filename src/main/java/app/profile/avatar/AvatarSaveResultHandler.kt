/*
 * Handles the result of saving an avatar image. A non-null Uri shows a saved toast, then either
 * shares the image or opens it with a chooser, depending on shouldShare. A null result shows an
 * error toast.
 */
package app.profile.avatar

import android.net.Uri
import app.callbacks7.showToast
import app.media4.openWithChooser
import glip.gg.R
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity

class AvatarSaveResultHandler(
    private val activity: AvatarDetailsActivity,
    private val shouldShare: Boolean
) : (Uri?) -> Unit {

    override fun invoke(result: Uri?) {
        if (result != null) {
            activity.showToast(activity.getString(R.string.image_saved), 0)
            if (shouldShare) {
                // The share path passes the Uri on as a string, not as a Uri.
                activity.shareImage(result.toString())
            } else {
                openWithChooser(activity, result)
            }
        } else {
            activity.showToast(activity.getString(R.string.error_saving_image), 0)
        }
    }

}
