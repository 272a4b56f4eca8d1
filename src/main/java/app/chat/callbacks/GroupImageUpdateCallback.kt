/*
 * Completes a group image upload in two steps. When the upload succeeds, the progress dialog
 * closes and a toast is shown at once. A second request then fetches the download URL for refPath.
 * The activity is only notified after that URL arrives.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import glip.gg.R
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.models.Group

class GroupImageUpdateCallback(
    private val progressDialog: ProgressDialog,
    private val activity: GroupSettingsActivity,
    private val refPath: String,
    private val group: Group
) : (Any?) -> Unit {
    override fun invoke(taskSnapshot: Any?) {
        (taskSnapshot as UploadTask.TaskSnapshot)
        progressDialog.dismiss()
        Toast.makeText(activity, activity.getString(R.string.group_image_updated), Toast.LENGTH_SHORT).show()
        // The activity gets the group once the URL task has set group.image.
        FirebaseStorage.getInstance().getReference(refPath).downloadUrl.addOnSuccessListener { uri ->
            group.image = uri.toString()
            activity.onGroupCreated(group)
        }
    }
}
