/*
 * Describes one navigation action from the feed screen to the video list screen, carrying source,
 * feed id, feed type and a start position that a navigation component reads through arguments and
 * actionId.
 */
package app.feed3

import android.os.Bundle
import glip.gg.R
import androidx.navigation.NavDirections as k_2

data class ActionFeedFragmentToVideoListFragment(
    val source: String?,
    val feedId: String?,
    val feedType: String,
    val position: Int = 0
) : k_2 {
    /**
     * A fresh Bundle is built on every read, and its keys differ from the property names: feedId
     * goes under feed_id and feedType under feed_type.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("source", source)
            putString("feed_id", feedId)
            putInt("position", position)
            putString("feed_type", feedType)
        }
    }

    override val actionId: Int get() {
        return R.id.action_feedFragment_to_videoListFragment
    }

    override fun hashCode(): Int {
        // A null source or feedId adds 0, so two nulls hash alike.
        var result = source?.hashCode() ?: 0
        result = result * 31 + (feedId?.hashCode() ?: 0)
        result = result * 31 + position
        return result * 31 + feedType.hashCode()
    }

    override fun toString(): String {
        return "ActionFeedFragmentToVideoListFragment(source=$source, feedId=$feedId, position=$position, feedType=$feedType)"
    }
}
