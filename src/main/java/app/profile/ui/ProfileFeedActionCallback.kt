/*
 * Three click callbacks for feed and search screens. A profile glip click opens the media viewer
 * on the adapter's whole glip list with source "profile". A search video click navigates to a
 * single-video feed for that video's id. An avatar feed click goes through
 * requireLoginFromFragment with a DispatchRunnable carrying both strings.
 */
package app.profile.ui

import app.feed5.TaskRunnable as DispatchRunnable
import app.feed4.FeedType
import app.functional.SearchResultToVideoListAction
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.feed.AvatarFeedFragment

class ProfileFeedActionCallback(
    private val fragment: ProfileFragmentV6
): (Glip, Int)->Unit {
    override fun invoke(
        glip: Glip,
        position: Int,
        ) {
        if (isFragmentActive(fragment)) {
            // The full list is passed, and position marks the tapped glip in it.
            val glips = fragment.glipListAdapter.glips
            IntentLauncher.openViewMedia(
                fragment.requireContext(),
                ViewMediaActivity.ViewMediaArgs(
                    position = position,
                    source = "profile",
                    videos = glips
                )
            )
        }
    }
}

class SearchVideoClickCallback(
    private val fragment: SearchResultFragment
): (Video, Int)->Unit {
    override fun invoke(video: Video, position: Int) {
        // A video with a null id is ignored.
        video.id?.let {
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(SearchResultToVideoListAction(it, 0, FeedType.SINGLE_VIDEO.type))
        }
    }
}

class AvatarFeedActionCallback(
    private val fragment: AvatarFeedFragment
): (String?, String?)->Unit {
    override fun invoke(first: String?, second: String?) {
        // Login is required with source "ai_feed". The runnable is handed to
        // requireLoginFromFragment rather than run here.
        requireLoginFromFragment(fragment, "ai_feed", DispatchRunnable(4, fragment, first, second))
    }
}
