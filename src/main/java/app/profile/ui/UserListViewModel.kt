/*
 * Picks the user list and its status stream from the listType string when the model is built.
 */
package app.profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import state.LoadState
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.UserProfile

class UserListViewModel(
    listType: String,
    userId: String,
    val userRepository: UserDataSource,
) : ViewModel() {

    lateinit var usersData: LiveData<PagedList<UserProfile>>
    lateinit var statusData: LiveData<LoadState>

    init {
        // listType is compared to the enum's strings, "followers" or "followings". Any other value
        // leaves both lateinit fields unset, and reading them then throws
        // UninitializedPropertyAccessException.
        when {
            listType == UserListType.FOLLOWER.type -> {
                usersData = userRepository.getFollowers(userId)
                statusData = userRepository.sessionLiveData
            }

            listType == UserListType.FOLLOWING.type -> {
                usersData = userRepository.getFollowings(userId)
                // Followers are paired with sessionLiveData and followings with unreadLiveData.
                statusData = userRepository.unreadLiveData
            }
        }
    }

}
