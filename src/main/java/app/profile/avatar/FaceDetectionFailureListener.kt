/*
 * Reacts to a failed Play services task by dismissing the given progress dialog, then showing the
 * face_detection_failed string as a short toast on the activity.
 */
package app.profile.avatar

import android.app.ProgressDialog
import android.widget.Toast
import app.callbacks7.showToast
import com.google.android.gms.tasks.OnFailureListener
import glip.gg.R
import tv.heyo.app.feature.profile.avatar.ChooseAvatarPhotoActivity

class FaceDetectionFailureListener(
    private val progress: ProgressDialog,
    private val activity: ChooseAvatarPhotoActivity,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        progress.dismiss()
        activity.showToast(activity.getString(R.string.face_detection_failed), Toast.LENGTH_SHORT)
    }
}
