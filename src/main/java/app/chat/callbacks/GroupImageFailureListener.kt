/*
 * When a group-image task fails, dismisses the progress dialog and shows a short error toast on
 * the group-creation screen.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import glip.gg.R
import tv.heyo.app.feature.chat.CreateGroupActivity

class GroupImageFailureListener(private val progressDialog: ProgressDialog, private val activity: CreateGroupActivity) : OnFailureListener {
	override public fun onFailure(e: Exception) {
		val createGroupActivity = activity
		progressDialog.dismiss()
		Toast.makeText(createGroupActivity, createGroupActivity.getString(R.string.error_update_group_image), Toast.LENGTH_SHORT).show()
	}

}
