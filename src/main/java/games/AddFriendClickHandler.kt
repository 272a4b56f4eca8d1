package games

import android.view.View
import profiles.FindFriendsClickListener

/**
 * The add-friend control beside the own profile's friend list; kind 1 (its only use) opens the
 * same user search as the find-friends offer.
 */
class AddFriendClickHandler(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        FindFriendsClickListener().onClick(view)
    }
}
