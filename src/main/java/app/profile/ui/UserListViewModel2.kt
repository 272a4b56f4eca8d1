/*
 * Holds a paged list of user profiles for the followers or following of userId, loading the first
 * page on creation and appending later pages when loadNextPage is called. Row actions flip a
 * user's follow flag and open a profile.
 */
package app.profile.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media4.UiUtils
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.UserProfile
import kotlinx.coroutines.launch
import android.content.Context
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import org.jetbrains.annotations.NotNull

internal class UserListViewModel2(
    @NotNull val listType: String,
    @NotNull val userId: String,
    @NotNull val userRepository: UserDataSource
) : ViewModel() {

    val listLiveData = MutableLiveData<List<UserProfile>>(ArrayList())
    /**
     * list and listLiveData are the same object, so the fetchers can read and post through either
     * name.
     */
    val list : MutableLiveData<List<UserProfile>> = listLiveData

    /**
     * Starts at -1 so the load in init bumps it to 0 before the first request.
     */
    var page = -1
    var endReached: Boolean = false

    init {
        loadNextPage()
    }

    fun loadNextPage(){
        if(listType == UserListType.FOLLOWER.type) {
            if(!endReached) {
                // page is bumped before the launch, so two quick calls ask for consecutive pages
                // without waiting for each other.
                page++
                viewModelScope.launch(UiUtils.exceptionHandler){
                    followersFetchCoroutine(this@UserListViewModel2)
                }
            }
        }else if(listType == UserListType.FOLLOWING.type) {
            if (!endReached) {
                page++
                viewModelScope.launch(UiUtils.exceptionHandler) {
                    fetchFollowingPage()
                }
            }
        }
    }

    /** A row's follow button: flips the follow state of that user. */
    fun toggleFollow(user: UserProfile) {
        user.isFollowedByMe = !user.isFollowedByMe
        viewModelScope.launch(UiUtils.exceptionHandler) {
            toggleFollowStatus(user.userId, user.isFollowedByMe)
        }
    }

    /** A row tap: opens that user's profile, with the list screen as its source. */
    fun onUserClicked(context: Context, user: UserProfile, screen: String) {
        IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(user.userId, screen))
    }
}
