package unnamed

import app.chat.callbacks.ChatUtils
import tv.heyo.app.feature.chat.models.Group

/**
 * Kind 4 orders the glipping screen's group list: groups the current user may post glips to
 * (no mods-only rule, or the user is an admin or mod there) come first.
 */
class GroupListComparator(private val kind: Int) : Comparator<Group> {
    override fun compare(a: Group, b: Group): Int = canGlip(b).compareTo(canGlip(a))

    private fun canGlip(group: Group): Boolean =
        !group.onlyModsCanGlip() || ChatUtils.isGroupAdmin(group) || ChatUtils.isGroupModerator(group)
}
