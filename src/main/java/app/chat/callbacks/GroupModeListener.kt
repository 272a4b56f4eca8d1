/*
 * Completion listener for a group-mode write that copies the saved groupType into the activity's
 * in-memory group.
 */
package app.chat.callbacks

import events.EventBus
import app.callbacks7.showToast
import glip.gg.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import tv.heyo.app.feature.chat.GroupSettingsActivity

class GroupModeListener(private val activity: GroupSettingsActivity, private val groupType: String) :
    OnCompleteListener<Void> {
    /**
     * The local mode, the toast and event 15 follow only a successful completion.
     */
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) return
        // The local copy is updated before the post, so subscribers to event 15 receive the group
        // with its new mode.
        activity.group.groupMode = groupType
        activity.showToast(
            activity.getString(R.string.group_mode_updated),
            0
        )
        EventBus.post(15, activity.group)
    }
}
