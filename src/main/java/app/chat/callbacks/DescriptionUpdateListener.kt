package app.chat.callbacks

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.CreateGroupActivity

/**
 * Completion handler for a group description update. It closes the dialog and, on success, shows a toast, then
 * stores and publishes the new description.
 */
class DescriptionUpdateListener(val progressDialog: ProgressDialog, val activity: CreateGroupActivity) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        progressDialog.dismiss()
        if (!task.isSuccessful) return
        Toast.makeText(
            activity,
            activity.getString(R.string.group_description_updated),
            Toast.LENGTH_SHORT
        ).show()
        // The description is read from the input field when the task completes, so it is whatever
        // text the field holds at that moment.
        activity.group.description = activity.binding.input.text.toString()
        EventBus.post(15, activity.group)
    }
}
