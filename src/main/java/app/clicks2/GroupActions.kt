package app.clicks2

import app.chat.callbacks.MessageDatabase
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.symero.SymeRoBookingActivity

/** Chat look-ups that ClickDispatcher2 starts for a screen. */
object GroupActions {
    /**
     * Finds (or makes) the direct chat between the user and the creator booked on [activity],
     * keeps it as the activity's chatGroup (null when it failed) and then runs [onDone].
     */
    fun startSymeRoChat(activity: SymeRoBookingActivity, onDone: () -> Unit) {
        val creator = activity.args.user
        val user = User(creator?.uid?.toString().orEmpty(), creator?.getDisplayName().orEmpty())
        MessageDatabase.findDirectChatGroup(activity, user) { group, _ ->
            activity.chatGroup = group as Group?
            onDone()
        }
    }
}
