package app.profile.ui

import tv.heyo.app.feature.profile.view.FriendListFragment

/**
 * The answer to accepting the friend request at [position]: the row leaves the request list, and
 * an accepted request moves the profile into the friend list.
 */
class FriendAcceptCallback(
    private val fragment: FriendListFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.removeFriendRequest(position, success)
    }
}
