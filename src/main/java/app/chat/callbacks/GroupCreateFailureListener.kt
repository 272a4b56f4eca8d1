package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import glip.gg.R
import tv.heyo.app.feature.chat.GroupSettingsActivity

/**
 * Failure listener used by GroupSettingsActivity: dismisses the
 * progress dialog and shows an error toast.
 */
class GroupCreateFailureListener(
    private val progressDialog: ProgressDialog,
    private val activity: GroupSettingsActivity
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // The dialog is dismissed before the toast, so it never stays up after a failure. The
        // exception is neither shown nor logged.
        progressDialog.dismiss()
        Toast.makeText(
            activity,
            activity.getString(R.string.error_creating_group),
            Toast.LENGTH_SHORT
        ).show()
    }
}
