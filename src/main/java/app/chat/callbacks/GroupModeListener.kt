package app.chat.callbacks

import events.EventBus
import app.callbacks7.showToast
import glip.gg.R
import tasks.FirestoreTask
import tasks.OnCompleteListener
import tv.heyo.app.feature.chat.GroupSettingsActivity

class GroupModeListener(private val activity: GroupSettingsActivity, private val groupType: String) :
    OnCompleteListener<Any?> {
    /**
     * The task is never checked, so the local mode, the toast and event 15 follow any completion.
     */
    override fun onComplete(task: FirestoreTask<Any?>) {
        activity.group.groupMode = groupType
        activity.showToast(
            activity.getString(R.string.group_mode_updated),
            0
        )
        EventBus.post(15, activity.group)
    }
}
