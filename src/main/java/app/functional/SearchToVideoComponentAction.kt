/*
 * Carries a component's id, type, name and optional icon from the search screen to the video
 * component screen. toBundle stores each under its property name, and actionId names the
 * navigation action.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchFragment to VideoComponentFragment
 */
data class SearchToVideoComponentAction(
    val componentId: String,
    val type: String,
    val componentName: String,
    val componentIcon: String?
) : NavAction {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("componentId", componentId)
        putString("type", type)
        putString("componentName", componentName)
        // A null icon still gets its key, with a null value.
        putString("componentIcon", componentIcon)
    }
    override val actionId: Int
        get() = R.id.action_searchFragment_to_videoComponentFragment

    override fun toString(): String =
        "ActionSearchFragmentToVideoComponentFragment(componentId=$componentId, type=$type, componentName=$componentName, componentIcon=$componentIcon)"
}
