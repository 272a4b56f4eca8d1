/*
 * Describes one navigation action to the video list screen: the four constructor values are copied
 * into a Bundle under fixed keys, and actionId selects the destination.
 */
package app.feed.bookmark

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionVideoComponentFragmentToVideoListFragment(
    val source: String?,
    val feedId: String?,
    val position: Int,
    val feedType: String
) : NavDirections {

    override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle.
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("feed_id", feedId)
            bundle.putInt("position", position)
            bundle.putString("feed_type", feedType)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_videoComponentFragment_to_videoListFragment
}
