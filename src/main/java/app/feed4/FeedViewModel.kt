package app.feed4

import avatar.repository.UserDataSource
import feed.FeedRepository
import interaction.InteractionRepository

/**
 * feedId is read only for the comments feed; the other types ignore it.
 */
internal class FeedViewModel(
    val feedType: String,
    val feedId: String,
    val feedRepository: FeedRepository,
    val userRepository: UserDataSource,
    interactionRepository: InteractionRepository
) : BaseVideoListModel(userRepository) {

    // Bind the video list and its loading state to the flows of the selected feed type
    init {
        // A feedType matching none of these branches binds no video list and no state.
        when (feedType) {
                    FeedType.FOLLOWING.type -> {
                        setVideos( feedRepository.followingVideosFlow())
                        setState(feedRepository.followingStateFlow())
                    }

                    FeedType.POPULAR.type -> {
                        setVideos( feedRepository.popularVideosFlow())
                        setState( feedRepository.popularStateFlow())
                    }


                    FeedType.LATEST.type -> {
                        setVideos(feedRepository.latestVideosFlow())
                        setState(feedRepository.latestStateFlow())
                    }

                    FeedType.AVATARS.type -> {
                        setVideos(feedRepository.avatarsVideosFlow())
                        setState(feedRepository.avatarsStateFlow())
                    }

                    FeedType.COMMENTS.type -> {
                        // Only the comments video flow is keyed by feedId; its state flow is
                        // shared.
                        setVideos(feedRepository.commentsVideosFlow(feedId))
                        setState(feedRepository.commentsStateFlow())
                    }
        }
    }




    /**
     * Reports logged in regardless of what userRepository holds.
     */
    override fun isLoggedIn(): Boolean = true
    override fun hasMore(): Boolean {

        return false
    }

}
