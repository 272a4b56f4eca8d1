/*
 * Carries a feed id, start position and feed type from the search result screen to the video list
 * screen, always tagged with a fixed source. toBundle writes them under snake_case keys, and
 * actionId names the navigation action.
 */
package app.functional

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

/**
 * Action for navigating from SearchResultFragment to VideoListFragment
 */
data class SearchResultToVideoListAction(
    val feedId: String?,
    val position: Int,
    val feedType: String
) : NavAction {
    /**
     * Not a constructor parameter, so every instance has the same value, and the generated equals
     * and copy ignore it.
     */
    val source: String? = "search_result_screen"
    override fun toBundle(): Bundle = Bundle().apply {
        putString("source", source)
        // The bundle keys differ from the property names ("feed_id", "feed_type").
        putString("feed_id", feedId)
        putInt("position", position)
        putString("feed_type", feedType)
    }
    override val actionId: Int
        get() = R.id.action_searchResultFragment_to_videoListFragment

    // The fixed source takes part in the hash like the other arguments
    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = result * 31 + (feedId?.hashCode() ?: 0)
        result = result * 31 + position
        return result * 31 + feedType.hashCode()
    }

    override fun toString(): String =
        "ActionSearchResultFragmentToVideoListFragment(source=$source, feedId=$feedId, position=$position, feedType=$feedType)"
}
