/*
 * Navigation directions from the profile screen to the video-list screen, passing a feed id, a
 * start position, a feed type and a fixed source tag.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import glip.gg.R

data class ActionToVideoList(
    val feedId: String?,
    val position: Int,
    val feedType: String,
) : NavDirections {
    /**
     * Because source is a body property, the data-class equals, copy and componentN ignore it; it
     * is the same for every instance, so equal objects still hash alike.
     */
    val source : String? = "profile_screen"
    override val actionId: Int get() {
        return R.id.action_profileFragment_to_videoListFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("source", this.source)
        // feedId may be null, in which case null is stored under "feed_id".
        result.putString("feed_id", this.feedId)
        result.putInt("position", this.position)
        result.putString("feed_type", this.feedType)
        return result
    }

    // The source is part of the hash as well, even though it is not a constructor argument.
    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = result * 31 + (feedId?.hashCode() ?: 0)
        // position is added as its raw Int; overflow during the multiply-add simply wraps.
        result = result * 31 + position
        return result * 31 + feedType.hashCode()
    }

    override fun toString(): String {
        return "ActionProfileFragmentToVideoListFragment(source=$source, feedId=$feedId, position=$position, feedType=$feedType)"
    }

}
