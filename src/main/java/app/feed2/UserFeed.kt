/*
 * Chooses the paged video source and the loading-state stream for a user's video list from a
 * feed-type string, taking both from the shared user repository.
 */
package app.feed2

import app.feed4.BaseVideoListModel
import app.feed4.FeedType
import avatar.repository.UserDataSource

class UserFeed(feedType: String, userId: String, userRepository: UserDataSource) :
    BaseVideoListModel(userRepository) {
    init {
        // A feed type that matches none of the branches leaves videos and state unset here.
        // Profile and live-clip feeds both observe liveChatLiveData and differ only in the
        // "normal" or "clip" argument.
        when (feedType) {
            FeedType.PROFILE.type -> {
                videos = userRepository.createFeedFactory("normal", userId)
                state = userRepository.liveChatLiveData
            }
            FeedType.FAV.type -> {
                videos = userRepository.getFollowersFactory(userId)
                state = userRepository.followersLiveData
            }
            FeedType.MY_LIVE_CLIP.type -> {
                videos = userRepository.createFeedFactory("clip", userId)
                state = userRepository.liveChatLiveData
            }
        }
    }

    override fun isLoggedIn(): Boolean = false

    /**
     * Fixed answers: this feed never reports a logged-in user and always reports more pages.
     */
    override fun hasMore(): Boolean = true

}
