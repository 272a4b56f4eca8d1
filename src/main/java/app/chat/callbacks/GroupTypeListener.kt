package app.chat.callbacks

import android.widget.Toast
import events.EventBus
import app.callbacks7.showToast
import glip.gg.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Group

/**
 * Runs when the group type write finishes. The local group and event 15 are updated only when the
 * write succeeds.
 */
class GroupTypeListener(val activity: GroupSettingsActivity, val isPublic: Boolean) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) return
        val localGroup: Group = activity.group
        localGroup.isPublic = isPublic
        val message = activity.getString(R.string.group_type_updated)
        showToast(activity, message, Toast.LENGTH_SHORT)
        if (!isPublic) {
            // A private group cannot stay in follow mode, so it falls back to the normal mode
            if (isFollowGroup(localGroup)) {
                val reference = getFirestore().collection("groups")
                reference.document(localGroup.id).update("groupMode", "normal")
                // The local copy is kept equal to the mode just written to the store.
                localGroup.groupMode = "normal"
                EventBus.post(15, localGroup)
                return
            }
        }
        EventBus.post(15, localGroup)
    }

}
