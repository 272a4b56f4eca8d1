/*
 * Describes the navigation action from the favourites screen to the video list screen. Each read
 * of arguments builds a new Bundle.
 */
package app.favorites

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionFavouriteFragmentToVideoListFragment(
    val source: String? = "favourites_screen",
    val feedId: String? = null,
    val position: Int,
    val feedType: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_favouriteFragment_to_videoListFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("source", this.source)
        // Two keys use snake_case (feed_id, feed_type) instead of the property names, so the
        // receiving side must look up these exact keys.
        result.putString("feed_id", this.feedId)
        result.putInt("position", this.position)
        result.putString("feed_type", this.feedType)
        return result
    }
}
