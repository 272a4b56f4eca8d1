/*
 * Carries a component's id, type, name and optional icon from the search result screen to the
 * video component screen. toBundle stores each under a key equal to its property name, and
 * actionId names the navigation action to take.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchResultFragment to VideoComponentFragment
 */
data class SearchResultToVideoComponentAction(
    val componentId: String,
    val type: String,
    val componentName: String,
    val componentIcon: String?
) : NavAction {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("componentId", componentId)
        putString("type", type)
        putString("componentName", componentName)
        // A null icon is stored as a null string under its key rather than left out.
        putString("componentIcon", componentIcon)
    }
    override val actionId: Int
        get() = R.id.action_searchResultFragment_to_videoComponentFragment

    override fun toString(): String =
        "ActionSearchResultFragmentToVideoComponentFragment(componentId=$componentId, type=$type, componentName=$componentName, componentIcon=$componentIcon)"
}
