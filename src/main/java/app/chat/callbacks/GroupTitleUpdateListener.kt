/*
 * Handles the end of a group title update task. The progress dialog closes on success and on
 * failure, and only a successful task updates the title and posts it.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import events.EventBus
import glip.gg.R
import com.google.android.gms.tasks.OnCompleteListener as d_2
import com.google.android.gms.tasks.Task as h_2
import tv.heyo.app.feature.chat.CreateGroupActivity

class GroupTitleUpdateListener(
    val progressDialog: ProgressDialog,
    val activity: CreateGroupActivity
) : d_2<Void> {

    override fun onComplete(task: h_2<Void>) {
        progressDialog.dismiss()
        // On failure nothing is shown and the group keeps its old title.
        if (!task.isSuccessful) return
        Toast.makeText(activity, activity.getString(R.string.group_title_updated), Toast.LENGTH_SHORT)
            .show()
        // The title is read from the input when the task completes, so edits made while it ran end
        // up in the posted group.
        activity.group.title = activity.binding.secondInput.text.toString()
        EventBus.post(15, activity.group)
    }
}
