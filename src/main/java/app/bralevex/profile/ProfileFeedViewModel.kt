/*
 * Backs a video list model with one user's paged feed, taking load state from the shared BraleVex
 * feed live data. It reports no further pages and a logged-out state regardless of the session.
 */
package app.bralevex.profile

import app.feed4.BaseVideoListModel
import avatar.repository.UserDataSource
import feed.FeedRepository

class ProfileFeedViewModel(
    userId :String,
    val feedRepository: FeedRepository,
    val userRepository4: UserDataSource
) : BaseVideoListModel(userRepository4) {

    init {
        videos = feedRepository.getUserFeedPagedList(userId)
        state = feedRepository.getBraleVexFeedLiveData()
    }

    override fun hasMore(): Boolean = false

    override fun isLoggedIn() = false

}
