/*
 * Holds the state of a profile screen: a paged video list, a winnings stream, the user profile and
 * several flags. Each flag is exposed as read-only LiveData over an internal MutableLiveData, so
 * the helpers in app.profile.ui (the continuation classes, deleteUsersVideo and loadOtherProfile)
 * can write to them. On creation, for the signed-in user's own profile, it first posts a cached
 * profile from ApiCache and then launches loadProfile, which fetches a fresh profile on the IO
 * dispatcher or otherwise delegates to loadOtherProfile. Every action runs in viewModelScope with
 * UiUtils.exceptionHandler, so pending work is cancelled when the view model is cleared, and
 * onCleared also disposes the Rx disposables.
 */
package tv.heyo.app.feature.profile.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.repository.AuthGateway
import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import app.media4.UiUtils
import interaction.InteractionRepository
import kotlinx.coroutines.launch
import androidx.paging.PagedList as j_2
import app.search4.Resource
import state.LoadState
import app.repository.adapter.UserSource
import app.repository.adapter.VideoListSource
import app.repository.adapter.VideoSource2
import avatar.repository.UserDataSource
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.ui.ReportVideoContinuation
import app.profile.ui.ToggleFollowContinuation
import app.profile.ui.UpdateVideoCaptionContinuation
import app.profile.ui.deleteUsersVideo
import app.profile.ui.loadOtherProfile

class ProfileViewModel(
    type: String,
    internal val userId: String,
    internal val repository: UserDataSource,
    internal val authenticationRepository: AuthGateway,
    internal val deleteUserVideoUseCase: VideoSource2,
    internal val updateUserVideoUseCase: VideoListSource,
    internal val getUserProfileUseCase: UserSource,
    internal val interactionRepository: InteractionRepository,
) : ViewModel() {

    internal val mutableSelectedTab = MutableLiveData<Int>()
    val selectedTab: LiveData<Int> = mutableSelectedTab

    internal val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    internal val mutableHasMore = MutableLiveData<Boolean>()
    // True once a video of the list was deleted; the screen removes its row and resets it.
    val reportResult: LiveData<Boolean> = mutableHasMore

    internal val mutableIsEmpty = MutableLiveData<Boolean>()
    // True once a video caption was saved; the screen reloads the list and resets it.
    val profileUpdates: LiveData<Boolean> = mutableIsEmpty

    /**
     * This LiveData is built once from type and userId. refresh invalidates its current data
     * source rather than replacing it, so observers keep the same LiveData instance.
     */
    val videos: LiveData<j_2<Video>> =
        repository.createFeedFactory(type, userId)

    val winnings: LiveData<LoadState> = repository.liveChatLiveData

    internal val mutableUserProfile = MutableLiveData<UserProfile>()
    val userProfile: LiveData<UserProfile> = mutableUserProfile

    internal val disposables = a_2()
    /**
     * No read-only view of this exists here, so only internal helpers can observe or set it.
     */
    internal val mutableResult =
        MutableLiveData<Resource<Any>>()

    init {
        // Only the own profile gets the cached value, since the cache key is a single fixed name
        // and not tied to userId.
        if (isOwnProfile()) {

            // The cached JSON is parsed as UserProfile through the TypeToken. A missing value
            // arrives as null and is posted as null, and postValue lets the callback run on any
            // thread.
            ApiCache.fetchJson(
                "explore_user_profile",
                object : TypeToken<UserProfile>() {}.type
            ) {
                mutableUserProfile.postValue(it as UserProfile?)
            }

        }
        // The cache read and this fresh load both post to mutableUserProfile, and observers keep
        // whichever value is posted last.
        viewModelScope.launch(UiUtils.exceptionHandler) { loadProfile() }
    }

    fun desktopLogin(
        userId: String,
        function: (Boolean) -> Unit
    ) {
        // The callback runs inside the coroutine with the Boolean from repository.deleteVideo, so
        // it is skipped if the scope is cancelled first.
        viewModelScope.launch(UiUtils.exceptionHandler) {
            val success = repository.deleteVideo(userId)
            function(success)
        }
    }

    /**
     * This is evaluated on every call and not cached, so it follows any change in
     * repository.getUserId().
     */
    fun isOwnProfile() = userId == repository.getUserId()

    /**
     * Any other user's profile is loaded by loadOtherProfile.
     */
    internal suspend fun loadProfile() {

        if (isOwnProfile()) {
            // withContext moves the blocking fetch off the main thread, and postValue hands the
            // result back to observers on the main thread.
            mutableUserProfile.postValue(
                withContext(Dispatchers.IO) { getUserProfileUseCase.getUserProfile(userId) }
            )
        } else {
            loadOtherProfile()
        }

    }

    // follow is the current state: true unfollows. The follower count is kept in selectedTab.
    internal suspend fun toggleFollow(userId: String, follow: Boolean) =
        ToggleFollowContinuation(this, follow, userId, null).toggleFollowStatus()

    /**
     * The continuation receives this view model and the callback, and decides what the callback is
     * told.
     */
    fun reportVideo(videoId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            ReportVideoContinuation(this@ProfileViewModel, videoId, callback).reportVideo()
        }
    }

    fun updateVideoCaption(videoId: String, caption: String?, tags: List<String>?, mentions: List<Int>) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            UpdateVideoCaptionContinuation(this@ProfileViewModel, videoId, caption, tags, mentions).updateVideoCaption()
        }
    }

    /**
     * deleteUsersVideo is an extension on this view model, so it can write the internal LiveData
     * fields.
     */
    fun deleteVideo(videoId: String) {
        viewModelScope.launch(UiUtils.exceptionHandler) { deleteUsersVideo(videoId) }
    }

    fun refresh() {
        // invalidate makes the paged list build a new data source, so the list reloads from the
        // start. If no list has been delivered yet, the null value skips this step and only the
        // profile reloads.
        videos.value?.dataSource?.invalidate()
        viewModelScope.launch(UiUtils.exceptionHandler) {
            loadProfile()
        }

    }

    override fun onCleared() {
        // Disposing before super.onCleared stops any Rx work still running for this screen.
        disposables.dispose()
        super.onCleared()
    }
}
