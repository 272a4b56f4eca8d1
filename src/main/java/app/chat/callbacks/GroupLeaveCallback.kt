/*
 * Finishes the group detail screen after the user leaves or is removed from a group. It shows a
 * toast and, only when the user left on their own, sends a message naming them to the group. It
 * then posts event 15 with the group and closes the activity.
 */
package app.chat.callbacks

import android.widget.Toast
import app.callbacks7.showToast
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.getCurrentUserAfterInit
import tv.heyo.app.feature.chat.models.Group

class GroupLeaveCallback(val activity: GroupDetailActivity, val wasRemoved: Boolean) :
    Function1<Group?, Unit> {
    override fun invoke(g: Group?) {
        showToast(
            activity,
            activity.getString(R.string.no_longer_group_participant),
            Toast.LENGTH_SHORT
        )
        if (!wasRemoved) {
            val message =
                activity.getString(R.string.left_group_user, getCurrentUserAfterInit().name)
            // This is sent before finish() while groupInfo is still read from the live activity.
            MessageDatabase.sendMessage(message, activity.groupInfo.id)
        }
        // A null group throws here, before the activity is finished.
        EventBus.post(15, g!!)
        activity.finish()
    }
}
