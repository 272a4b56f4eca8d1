/*
 * Handles a failed group image update: the activity still receives the group, the progress dialog
 * is closed, and an error toast is shown.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import glip.gg.R
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.models.Group

class GroupImageFailureListener2(private val activity: GroupSettingsActivity, private val group: Group, private val progressDialog: ProgressDialog) :
    OnFailureListener {
    override fun onFailure(it: Exception) {
        activity.onGroupCreated(group)
        progressDialog.dismiss()
        Toast.makeText(activity, activity.getString(R.string.error_update_group_image), Toast.LENGTH_SHORT).show()
    }
}
