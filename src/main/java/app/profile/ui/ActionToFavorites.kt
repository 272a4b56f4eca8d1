package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

/**
 * userId defaults to "0", the same fallback ProfileFragmentArgs uses when no userId is passed.
 */
data class ActionToFavorites(val userId: String = "0") : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_profileFragment_to_favoritesFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
    }

    override fun toString(): String {
        return "ActionProfileFragmentToFavoritesFragment(userId=$userId)"
    }

}
