/*
 * Chooses, once at construction, which paged video list and loading-state source the model
 * exposes. The choice is keyed by the same feed type strings that refreshFeeds switches on, and
 * feedId is read only for the comments type.
 */
package app.feed4

import avatar.repository.UserDataSource
import feed.FeedRepository
import interaction.InteractionRepository

internal class FeedViewModel(
    val feedType: String,
    val feedId: String,
    val feedRepository: FeedRepository,
    userRepository: UserDataSource,
    interactionRepository: InteractionRepository
) : BaseVideoListModel(userRepository) {

    // Bind the video list and its loading state to the flows of the selected feed type
    init {
        // A feedType that matches none of these five strings leaves videos and state unassigned
        // here.
        when (feedType) {
                    FeedType.FOLLOWING.type -> {
                        videos = feedRepository.getFollowedFeedPagedList()
                        state = feedRepository.getFollowedFeedLiveData()
                    }

                    FeedType.POPULAR.type -> {
                        videos = feedRepository.getPopularFeedPagedList()
                        state = feedRepository.getPopularFeedLiveData()
                    }


                    FeedType.LATEST.type -> {
                        videos = feedRepository.getLatestFeedPagedList()
                        state = feedRepository.getLatestFeedLiveData()
                    }

                    FeedType.AVATARS.type -> {
                        videos = feedRepository.getTrendingFeedPagedList()
                        state = feedRepository.getTrendingFeedLiveData()
                    }

                    FeedType.COMMENTS.type -> {
                        videos = feedRepository.getVideoCommentsPagedList(feedId)
                        // Comment paging takes its state from the search feed live data, which
                        // matches the refreshSearchFeed call that refreshFeeds makes for this
                        // type.
                        state = feedRepository.getSearchFeedLiveData()
                    }
        }
    }




    /**
     * Both answers are fixed whatever the feed type: the model always reports a logged-in user and
     * never more pages.
     */
    override fun isLoggedIn(): Boolean = true
    override fun hasMore(): Boolean {

        return false
    }

}
