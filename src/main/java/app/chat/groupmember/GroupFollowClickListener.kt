/*
 * Passes a follow-button tap to the adapter's follow callback with the group at position.
 */
package app.chat.groupmember

import android.view.View

class GroupFollowClickListener(private val owner: GroupListAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onFollowClick(owner.groups[position])
    }
}
