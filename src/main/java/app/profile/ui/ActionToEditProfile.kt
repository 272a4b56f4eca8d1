/*
 * Navigation directions from the profile screen to the edit-profile screen, passing the user id as
 * the "userId" string argument.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionToEditProfile(val userId: String) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_profileFragment_to_editProfileFragment
    }

    /**
     * A new Bundle is built on every read, so each caller gets its own copy.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
    }

    override fun toString(): String {
        return "ActionProfileFragmentToEditProfileFragment(userId=$userId)"
    }

}
