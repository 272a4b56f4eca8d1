/*
 * Navigation directions from the profile screen to the user-list screen, passing both a list type
 * and a user id as string arguments.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionToUserList(
    val type: String,
    val userId: String
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_profileFragment_to_userListFragment
    }

    /**
     * Both values are non-null strings, stored under the keys "type" and "userId", which the
     * destination must read by the same names.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("type", this.type)
        result.putString("userId", this.userId)
        return result
    }

    override fun toString(): String {
        return "ActionProfileFragmentToUserListFragment(type=$type, userId=$userId)"
    }

}
