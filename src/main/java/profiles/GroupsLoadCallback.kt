package profiles

import android.view.View
import app.profile.adapter.GroupAdapter
import app.profile.avatar.ProfileActionHandler
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.profile.view.ProfileFragmentV2

/**
 * Receives the profile user's public groups (the query in ProfileFragmentV2.onViewCreated) and
 * lists them under their header; a tap opens that group's chat. Nothing is shown when there are
 * none or the view is gone.
 */
class GroupsLoadCallback(private val fragment: ProfileFragmentV2, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val binding = fragment._binding ?: return Unit
        val groups = (result as QuerySnapshot).documents.mapNotNull { document ->
            document.toObject(Group::class.java)?.also { it.id = document.id }
        }
        if (groups.isNotEmpty()) {
            binding.groupsHeader.visibility = View.VISIBLE
            binding.groupChannelList.visibility = View.VISIBLE
            binding.groupChannelList.adapter = GroupAdapter(ProfileActionHandler(fragment, 1), groups)
        }
        return Unit
    }
}
