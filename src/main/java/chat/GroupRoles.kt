package chat

import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.models.Group

/** The current user's role in a group chat: admin, moderator, or neither. */
object GroupRoles {
    fun isCurrentUserAdmin(group: Group?): Boolean =
        group != null && group.admins.containsKey(getCurrentUserId())

    fun isCurrentUserModerator(group: Group?): Boolean =
        group != null && group.mods.containsKey(getCurrentUserId())
}
