/*
 * Calls the fragment's removeFriendRequest with the stored position and false, whatever success is
 * passed.
 */
package app.profile.ui

import tv.heyo.app.feature.profile.view.FriendListFragment

class FriendListCallback(
    private val fragment: FriendListFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.removeFriendRequest(position, false)
    }
}
