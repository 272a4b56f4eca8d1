/*
 * Declares the user actions that search-result screens can emit, as one sealed hierarchy, so that
 * a `when` over it can be checked for exhaustiveness. Item actions carry the model that was
 * tapped. Screen-level actions are singleton objects.
 */
package tv.heyo.app.feature.search.ui

import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem

sealed class SearchResultAction {
    object OnShowMoreClicked : SearchResultAction()
    data class OnUserItemClicked(val userItem: User) : SearchResultAction()
    data class OnUserFollowClicked(val userItem: User) : SearchResultAction()
    data class OnMusicItemClicked(val soundTrackItem: SoundTracksItem) : SearchResultAction()
    data class OnHashTagItemClicked(val hashtagItem: HashtagsItem) : SearchResultAction()
    /**
     * The hashtag here is a pair of two strings rather than a `HashtagsItem`, so handlers read it
     * through `first` and `second`.
     */
    data class OnExploreHashTagHeaderItemClicked(val hashtag: Pair<String, String>) : SearchResultAction()
    data class OnGameItemClicked(val gameItem: Game) : SearchResultAction()
    /**
     * Besides the video, this action carries its list position, the query text and the `isExplore`
     * flag.
     */
    data class OnVideoItemClicked(
        val videosItem: Video,
        val position: Int,
        val query: String,
        val isExplore: Boolean
    ) : SearchResultAction()
    /**
     * Refresh, retry and load-more carry no data: there is one shared instance of each.
     */
    object OnRefresh : SearchResultAction()
    object OnRetry : SearchResultAction()
    object OnLoadMore : SearchResultAction()
    /** "View all" on a section header of the global search results: opens that content type's result tab. */
    object ViewAllHashtags : SearchResultAction()
    object ViewAllMusic : SearchResultAction()
    object ViewAllUsers : SearchResultAction()
    object ViewAllVideos : SearchResultAction()
}
