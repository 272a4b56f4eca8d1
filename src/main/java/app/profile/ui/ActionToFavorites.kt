/*
 * Navigation directions from the profile screen to the favorites screen, passing the user id as
 * "userId"; it defaults to "0" when no id is given.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionToFavorites(val userId: String = "0") : NavDirections {
    override val actionId: Int get() {
        return R.id.action_profileFragment_to_favoritesFragment
    }

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
    }

    override fun toString(): String {
        return "ActionProfileFragmentToFavoritesFragment(userId=$userId)"
    }

}
