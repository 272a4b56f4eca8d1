/*
 * Loads a group's image into a circular view on each change; a null group falls back to loading
 * from the path built from groupId alone.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import de.hdodenhof.circleimageview.CircleImageView
import tv.heyo.app.feature.chat.getGroupImagePath
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Group

class GroupImageObserver(val groupImageView: CircleImageView, val groupId: String) :
    Observer<Group?> {
    override fun onChanged(group: Group?) {
        if (group == null) {
            loadImageWithOptions(
                getGroupImagePath(groupId),
                groupImageView
            )
        } else {
            loadGroupImage(group, groupImageView)
        }
    }
}
