/*
 * Opens the chat for a tapped group row: it hides the keyboard, resets the loading view and
 * launches the message list.
 */
package tv.heyo.app.feature.chat

import android.view.View
import app.callbacks7.hideKeyboard
import tv.heyo.app.glip.IntentLauncher
import app.media3.RecyclerClickBinder

class GroupItemClickListener(private val fragment: GroupsFragment) :
    RecyclerClickBinder.ItemClickListener {

    override fun onItemClick(i: Int, view: View) {
        fragment.binding!!.rvAllGroups.hideKeyboard()
        fragment.binding!!.loadingView.reset()
        // The click position is passed as the position argument, and the same index reads the
        // group's id, unread count and story flag. Both binding and groups must be non-null or the
        // !! throws.
        IntentLauncher.openMessageList(
            fragment.requireContext(),
            MessageListActivity.ChatArgs(
                null,
                "chat_home",
                i,
                fragment.adapter.groups!![i].id,
                fragment.adapter.groups!![i].unreadCount,
                null,
                null,
                fragment.adapter.groups!![i].hasStory
            )
        )
    }
}
