/*
 * Base ViewModel for video feed screens. Subclasses supply the login and paging checks and assign
 * the state and videos LiveData, while this class sends follow and like changes to userRepository.
 * Both toggles launch in viewModelScope on AppDispatchers.io, so they are cancelled when the
 * ViewModel is cleared.
 */
package app.feed4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as b0_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData as y_2
import com.cyderen.base.data.models.Video
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import androidx.paging.PagedList
import avatar.repository.UserDataSource
import state.LoadState

abstract class BaseVideoListModel(
    val userRepository: UserDataSource,
) : ViewModel() {

    /**
     * Subclasses must assign state and videos before anything reads them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: y_2<LoadState>


    val isFollowing = b0_2<Boolean>()

    abstract fun isLoggedIn(): Boolean

    abstract fun hasMore(): Boolean

    lateinit var videos: y_2<PagedList<Video>>

    val currentPosition = b0_2<Int>()

    fun toggleFeedLike(userId: String, like: Int, videoId: String, isFollow: Boolean) {
        viewModelScope.launch(AppDispatchers.io) {
            userRepository.updateProfileVisibility(userId, videoId, isFollow, like)
            // Uses postValue because this runs off the main thread, so observers get isFollow only
            // after the repository call returns.
            isFollowing.postValue(isFollow)
        }
    }

    fun toggleFollowStatus(userId: String, isFollow: Boolean, onComplete: (() -> Unit)? = null) {
        viewModelScope.launch(AppDispatchers.io) {
            userRepository.setNotificationsEnabled(userId, isFollow)
            onComplete?.invoke()
        }
    }

    companion object {
        /**
         * Static form of toggleFollowStatus without a completion callback, as the feed screens'
         * follow handlers call it.
         */
        fun launchFollowToggle(viewModel: BaseVideoListModel, userId: String, isFollow: Boolean) =
            viewModel.toggleFollowStatus(userId, isFollow)
    }
}
