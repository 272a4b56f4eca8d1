/*
 * Carries a user id from the search result screen to the profile screen: toBundle stores it under
 * "userId" and actionId names the navigation action.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchResultFragment to ProfileFragment
 */
data class SearchResultToProfileAction(val userId: String) : NavAction {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("userId", userId)
    }
    override val actionId: Int
        get() = R.id.action_searchResultFragment_to_profileFragment

    override fun toString(): String = "ActionSearchResultFragmentToProfileFragment(userId=$userId)"
}
