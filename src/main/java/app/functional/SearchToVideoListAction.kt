/*
 * Carries a source, feed id, position and feed type from the search screen to the video list
 * screen, stored under snake_case bundle keys.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchFragment to VideoListFragment
 */
data class SearchToVideoListAction(
    val source: String?,
    val feedId: String?,
    val position: Int,
    val feedType: String
) : NavAction {
    override fun toBundle(): Bundle = Bundle().apply {
        // Unlike the search result variant, the caller supplies source and it may be null.
        putString("source", source)
        putString("feed_id", feedId)
        putInt("position", position)
        putString("feed_type", feedType)
    }
    override val actionId: Int
        get() = R.id.action_searchFragment_to_videoListFragment

    override fun toString(): String =
        "ActionSearchFragmentToVideoListFragment(source=$source, feedId=$feedId, position=$position, feedType=$feedType)"
}
