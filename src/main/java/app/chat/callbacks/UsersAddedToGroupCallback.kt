package app.chat.callbacks

import android.content.Context
import glip.gg.R
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import java.util.HashMap

/**
 * Invoked after users are added to a group. For each user, passes a
 * "user added" message for the group to [MessageDatabase.sendMessage],
 * then calls the completion callback with the group snapshot.
 */
class UsersAddedToGroupCallback(
    val users: HashMap<String, User>,
    val callback: Function1<Any?, Any?>,
    val groupSnapshot: Group,
    val context: Context,
    val groupId: String
) : Function1<Any?, Any?> {

    /**
     * value is ignored. One message is sent per user, in the map's iteration order. The completion
     * callback runs once after the loop, even when users is empty.
     */
    override fun invoke(value: Any?): Any? {
        for (user in users.values) {
            val message = context.getString(R.string.user_added_to_group, user.name)
            MessageDatabase.sendMessage(message, groupId)
        }
        callback(groupSnapshot)
        return Unit
    }
}
