/*
 * Avatar tap for a group row. If the group at position has a story, the tap vibrates, starts the
 * avatar animation and opens the story by group id. Otherwise it opens the group.
 */
package app.chat.groupmember

import android.view.View
import ui.feedback.ViewFeedback
import xyz.schwaab.avvylib.AvatarView

class GroupAvatarClickListener(
    private val owner: GroupListAdapter,
    private val position: Int,
    private val avatar: AvatarView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (owner.groups[position].hasStory) {
            ViewFeedback.vibrate(avatar)
            avatar.setAnimating(true)
            owner.onStoryClick(owner.groups[position].id)
        } else {
            owner.onGroupClick(owner.groups[position])
        }
    }
}
