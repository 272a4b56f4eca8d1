/*
 * Carries a search type and query from the search screen to the search result screen, both stored
 * in the bundle under their property names.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchFragment to SearchResultFragment
 */
data class SearchToSearchResultAction(
    val type: String, 
    val query: String
) : NavAction {
    /**
     * Both values are non-null here, so neither key ever holds null.
     */
    override fun toBundle(): Bundle = Bundle().apply {
        putString("type", type)
        putString("query", query)
    }
    override val actionId: Int
        get() = R.id.action_searchFragment_to_searchResultFragment

    override fun toString(): String = "ActionSearchFragmentToSearchResultFragment(type=$type, query=$query)"
}
