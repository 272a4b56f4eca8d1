package app.profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.repository.AuthGateway
import app.search.SearchRepository
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserProfile
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.chat.getCurrentUserId

/**
 * Holds the profile, friends, glips and search users for one userId. Work runs on Dispatchers.IO,
 * so every callback passed in is invoked off the main thread.
 */
class ProfileViewModel2(
    val userId: String,
    val repository: UserDataSource,
    val authenticationRepository: AuthGateway,
    val searchRepository: SearchRepository
) :
    ViewModel() {

    val mutableProfile = MutableLiveData<UserProfile>()
    val profile: LiveData<UserProfile> = mutableProfile
    internal val mutableFriends = MutableLiveData<MutableList<UserProfile>>(ArrayList())
    val friends: LiveData<MutableList<UserProfile>> = mutableFriends

    val mutableGlips = MutableLiveData<MutableList<Glip>>(ArrayList())
    val glips: LiveData<MutableList<Glip>> = mutableGlips

    val mutableUsers = MutableLiveData<MutableList<UserProfile>>(ArrayList())
    val users: LiveData<MutableList<UserProfile>> = mutableUsers

    var currentUser: User? = null
    var friendsPage = 0

    val reportResult = MutableLiveData<Boolean>()

    internal val searchSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<String>()
    val loadingState = MutableLiveData<Boolean>()
    // Whether the user name last typed into searchSubject is free; null before the first check.
    val userNameAvailable = MutableLiveData<Boolean?>()
    private var friendsCursor: String? = ""
    // Cursor of the next friend-requests page; null once the last page was loaded.
    var requestsKey: String? = ""
        private set
    var sortOrder: String? = "time"
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val mutableFollowerCount = MutableLiveData<Int>()
    private val glipsMutex = Mutex()
    val followerCount: LiveData<Int> = mutableFollowerCount



    /**
     * Completes the search subject and disposes held subscriptions when the ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        searchSubject.onComplete()
        disposables.dispose()
    }


    // Checks each user name typed into searchSubject, 300 ms after typing stops, while
    // loadingState shows the check.
    fun initiateCheck() {
        disposables.add(
            searchSubject.debounce(300, java.util.concurrent.TimeUnit.MILLISECONDS).filter { it.isNotEmpty() }
                .subscribe { userName ->
                    viewModelScope.launch(Dispatchers.IO) {
                        loadingState.postValue(true)
                        userNameAvailable.postValue(repository.isUserMuted(userName))
                        loadingState.postValue(false)
                    }
                }
        )
    }

    fun updateStatus(userId: String, status: Boolean, l: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.subscribePublic(userId)
            // Passes back the status it was given, whatever subscribePublic did.
            l(status)
        }
    }


    fun setSortOrder(newOrder: String): Boolean {
        // Returns true only when the order actually changes; repeating the current order loads
        // nothing.
        if (newOrder != sortOrder) {
            sortOrder = newOrder
            // Restart from page 0 and empty the list in place so the new order is not appended to
            // rows from the old one.
            friendsPage = 0
            glips.value?.clear()
            refresh()
            return true
        }
        return false
    }

    // Loads the next page of glips for the current sort order.
    fun refresh() {
        viewModelScope.launch {
            // Pages hold 25 glips. The page counter advances only on a non-null result, so a
            // failed load asks for the same page next time.
            glipsMutex.withLock {
            val order = sortOrder
            val page = friendsPage
            withContext(Dispatchers.IO) { repository.getUserGlips(userId, order, page, 25) }
                ?.takeIf { order == sortOrder && page == friendsPage }?.let { newGlips ->
                friendsPage++
                glips.value?.addAll(newGlips)
                // The same list instance is re-posted so observers are notified of the in-place
                // addAll.
                mutableGlips.postValue(glips.value)
            }
            }
        }
    }

    fun loadFriends(currentList: Int) {
        // Once a response returns a null lastId, further calls do nothing until loadProfile resets
        // the cursor.
        if (friendsCursor != null) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.getFollowingList(userId, friendsCursor, currentList)?.let { usersInfo ->
                    friendsCursor = usersInfo.lastId
                    val list = friends.value as MutableList<UserProfile>
                    list.addAll(usersInfo.getList())
                    mutableFriends.postValue(list)
                }
            }
        }
    }


    fun isOwnProfile() = userId == getCurrentUserId()

    // Appends the next page of received friend requests (20 a page) to users.
    suspend fun loadFriendRequests() {
        repository.getReceivedFriendRequests(userId, requestsKey, 20)?.let { usersInfo ->
            requestsKey = usersInfo.lastId
            val list = users.value as MutableList<UserProfile>
            list.addAll(usersInfo.getList())
            mutableUsers.postValue(list)
        }
    }


    fun loadProfile() {
        // getProfileInfo throws when the answer has no data (or fails): the profile then stays as it was.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            repository.getProfileInfo(userId).let { profile ->
                currentUser = profile.user
                mutableProfile.postValue(repository.mapToUserProfile(profile))
            }
        }
        // These resets run on the calling thread right after the launch, without waiting for the
        // profile fetch.
        mutableFriends.postValue(ArrayList())
        mutableUsers.postValue(ArrayList())
        friendsCursor = ""
        requestsKey = ""
    }

    // The logout menu item: signs out, then hands the result to callback.
    fun loadGroups(callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            LogOutCoroutine(this@ProfileViewModel2, callback)
                .invoke()
        }
    }

    // On the main thread (setMuted switches threads itself): the callbacks update the screen.
    fun reportUser(isBlock: Boolean, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            repository.setMuted(userId, isBlock).let { success ->
                callback(success)
            }
        }
    }

    fun blockUser(userId: String, reason: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.blockUser(User(bio = null, claimed = null, createdAt = null, email = null, emailVerified = null, fbUid = null, googlePicture = null, id = userId, role = null, scraped = null, updatedAt = null, username = "", v = null, isFollowed = false)).let { isSuccess ->
                callback(isSuccess)
            }
        }
    }

    // status is the current follow state; the profile and follower count switch to the opposite one.
    fun toggleFollowStatus(userId: String, status: Boolean, callback: ((Boolean) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Requires a profile already posted by loadProfile.
            profile.value!!.isFollowedByMe = !status
            if (status) {
                repository.unfollowUser(userId)
                // Before the first toggle, counting starts from the profile's followersCount;
                // after that, from the last posted count. For example, 10 followers, unfollow
                // gives 9, follow again gives 10.
                withContext(Dispatchers.Main) { mutableFollowerCount.value = (followerCount.value ?: profile.value!!.followersCount) - 1 }
            } else {
                repository.isSubscribed(userId)
                withContext(Dispatchers.Main) { mutableFollowerCount.value = (followerCount.value ?: profile.value!!.followersCount) + 1 }
            }
            // Reports the new follow state, not the repository result.
            callback?.invoke(!status)
        }
    }


    fun updateProfile(data: User, callback: (Boolean) -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            callback(repository.blockUser(data))
        }
    }

    // The edit screen's save button: stores the privacy setting and user name on the loaded user and
    // saves it; the profile is reloaded once the server accepted it. Nothing is sent before the
    // profile has loaded.
    fun saveAndPop(privacy: String, userName: String) {
        val user = currentUser ?: return
        user.privacy = privacy
        user.username = userName
        updateProfile(user) { saved ->
            if (saved) loadProfile()
        }
    }

    // Friend requests run on the main thread (the repository switches threads itself), so the
    // callbacks may update views. add = false ends the friendship instead.
    fun sendFriendRequest(userId: String, add: Boolean, callback: (Boolean) -> Any?) {
        viewModelScope.launch {
            AddRemoveFriendContinuation(userId, callback, this@ProfileViewModel2, add).addRemoveFriend()
        }
    }

    // response is "accepted" for a received request or "cancelled" for one this user sent.
    fun updateFriendRequest(userId: String, response: String, callback: (Boolean) -> Any?) {
        viewModelScope.launch {
            RespondFriendRequestCoroutine(this@ProfileViewModel2, userId, response, callback).invoke()
        }
    }

    fun uploadImage(file: File, callback: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            callback(repository.uploadFile(userId, file))
        }
    }


}
