// Branches of ChatActionCallback3 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.models.Group

object ChatActionCallback3Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            1 -> {
                // first is the activity, second the group id and t the loaded group.
                val activity = first as GroupFollowerListActivity
                val groupId = second as String
                val result = t as Group
                activity.group = result
                // The adapter is built from the args' members and admins together with the freshly
                // loaded group, then set on the list below.
                activity.memberAdapter = GroupMemberAdapter(
                    activity.args.members,
                    activity.args.admins,
                    result,
                    activity,
                    true
                )
                activity.binding.messagesList.adapter = activity.memberAdapter
                // Taps on the message input bar go to ViewClickHandler kind 2 with the loaded
                // group.
                activity.binding.messageInputBar.setOnClickListener(
                    ViewClickHandler(
                        2,
                        activity,
                        result
                    )
                )
                // Reads groupFollowers/{groupId}/followers. On success the snapshot passes through
                // SuccessCallbackAdapter kind 2 and ResultForwardCallback kind 0 into
                // UserSearchCallbackHandler kind 1, which holds the activity and the group id.
                getFirestore().collection("groupFollowers").document(groupId)
                    .collection("followers").get().addOnSuccessListener(
                        SuccessCallbackAdapter(
                            2,
                            ResultForwardCallback(
                                0,
                                UserSearchCallbackHandler(1, activity, groupId)
                            )
                        )
                    )
                return Unit
            }
        }
    }
}
