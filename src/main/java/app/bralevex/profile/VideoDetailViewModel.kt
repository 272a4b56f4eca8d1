/*
 * Exposes a paged list of viewer profiles for one video, plus the live state of that load; both
 * are obtained from the feed repository when the model is created.
 */
package app.bralevex.profile

import androidx.lifecycle.ViewModel
import avatar.repository.UserDataSource
import feed.FeedRepository

class VideoDetailViewModel(
    videoId : String,
    val feedRepository: FeedRepository,
    val userRepository: UserDataSource
) : ViewModel(){
    val userProfiles = feedRepository.getVideoViewsPagedList(videoId)
    val videoState = feedRepository.getVideoViewsLiveData()
}
