package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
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
        (taskSnapshot as ln.v_2.b_2)
        progressDialog.dismiss()
        Toast.makeText(activity, activity.getString(R.string.group_image_updated), Toast.LENGTH_SHORT).show()
        // group.image is set later, when the URL task succeeds; the next line does not wait for
        // it.
        ln.c_2.a().c(refPath).a().addOnSuccessListener { uri ->
            group.image = uri.toString()
        }
        activity.onGroupCreated(group)
    }
}
