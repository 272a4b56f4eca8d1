/*
 * Adapts UserApi calls to the UserDataSource interface as suspend functions, Rx Singles and paged
 * LiveData. Each of the four paged lists is built by a create method: it makes a SourceFactory,
 * posts that factory to a LiveData and builds a LivePagedList from it. The matching load-state
 * LiveData switches from the newest factory to its newest data source, and clearCache invalidates
 * those sources so the lists reload. Most suspend methods move to the provider's dispatcher, catch
 * and print exceptions, and map anything but success == true to null, false, Failure or Error;
 * some let exceptions propagate instead. Several methods hand the work to package-level
 * coroutines, passing this repository in.
 */
package tv.heyo.app.data.repository.user

import com.cyderen.base.data.models.youtube.YoutubeResponse
import tv.heyo.app.feature.chat.eltevia.model.ElteViaModel
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api2.UserApi
import app.api.Result
import app.callback2.ApiCache
import app.paging.UserFavoriteVideosDataSource
import app.paging.UserFollowersDataSource
import app.paging.UserFollowingDataSource
import app.paging.UserVideosDataSource
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.AddFavorite
import com.cyderen.base.data.models.AllowedProfile
import com.cyderen.base.data.models.DesktopLoginBody
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.LocalAction
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.ProfileInfoResponse
import com.cyderen.base.data.models.RemoveFavorite
import com.cyderen.base.data.models.ScholarshipRequest
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserConfig
import com.cyderen.base.data.models.UserListApiResponseV2
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.leaderboard.LeaderboardResponse
import com.cyderen.base.data.models.leaderboard.TipLeaderboardResponse
import com.cyderen.base.data.models.stream.ConnectResponseBody
import com.cyderen.base.data.models.stream.ConnectedAccounts
import com.cyderen.base.data.models.stream.ConnectedSocialAccountResponse
import com.cyderen.base.data.models.stream.SocialAccountData
import com.cyderen.base.data.models.stream.UserInfo
import com.cyderen.base.data.models.toVideos
import com.google.gson.reflect.TypeToken
import data.local.VideoRepository
import dispatchers.CoroutineDispatcherProvider
import feed.result.NetworkResult
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.withContext
import state.LoadState
import tv.heyo.app.data.repository.feed.entity.NetworkException
import tv.heyo.app.glip.models.GcInfoResponse
import java.io.File
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Repository behind the profile, follow, favorite and settings screens. The paged lists each get
 * a data-source factory that calls back into the fetch methods here; network work runs on
 * coroutineDispatcherProvider.dispatcher(). The longer calls live in the extension coroutines of
 * this package.
 */
class UserRepositoryImpl(
    val context: Context,
    val userService: UserApi,
    val videoDao: VideoRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : UserDataSource {

    /**
     * Creates a data source for each load and keeps the latest one, so its load state can be
     * observed.
     */
    private class SourceFactory<K : Any, V : Any, S : DataSource<K, V>>(
        private val create: () -> S
    ) : DataSource.Factory<K, V>() {
        /**
         * The paging library may call create off the main thread, so the new source is published
         * with postValue instead of setValue.
         */
        val dataSource = MutableLiveData<S>()

        /**
         * Each invalidation makes the paging library ask for a fresh source. Posting it here
         * re-points every switchMap chain that observes this factory at the new source's state.
         */
        override fun create(): DataSource<K, V> = create.invoke().also { dataSource.postValue(it) }
    }

    /**
     * Each holds only the factory from the latest create call. A newer call replaces it, so the
     * load-state LiveData follow only the newest list, although older lists keep loading.
     */
    private val creatorFeedFactories = MutableLiveData<SourceFactory<String, Video, UserVideosDataSource>>()
    private val favoriteVideoFactories = MutableLiveData<SourceFactory<Int, Video, UserFavoriteVideosDataSource>>()
    private val followerFactories = MutableLiveData<SourceFactory<Int, UserProfile, UserFollowersDataSource>>()
    private val followingFactories = MutableLiveData<SourceFactory<Int, UserProfile, UserFollowingDataSource>>()
    // All paged lists share one pool, whose idle threads end after a minute.
    private val fetchExecutor = Executors.newCachedThreadPool()

    /**
     * Goes from factory to data source to that source's state. It emits nothing until
     * createFeedFactory has run and its first source has been created.
     */
    override val liveChatLiveData: LiveData<LoadState> =
        creatorFeedFactories.switchMap { f -> f.dataSource.switchMap { it.state } }

    /**
     * Follows the UserFavoriteVideosDataSource sources that getFollowersFactory builds.
     */
    override val followersLiveData: LiveData<LoadState> =
        favoriteVideoFactories.switchMap { f -> f.dataSource.switchMap { it.loadState } }

    /**
     * Follows the follower-profile sources from getFollowers(userId).
     */
    override val sessionLiveData: LiveData<LoadState> =
        followerFactories.switchMap { f -> f.dataSource.switchMap { it.loadState } }

    /**
     * Follows the following-profile sources from getFollowings.
     */
    override val unreadLiveData: LiveData<LoadState> =
        followingFactories.switchMap { f -> f.dataSource.switchMap { it.loadState } }

    private fun <K : Any, V : Any> buildPagedList(factory: DataSource.Factory<K, V>, pageSize: Int): LiveData<PagedList<V>> {
        // The initial load is set to one page instead of the library default of three. With
        // pageSize 20, the first load asks for 20 items and the next page is requested once the
        // user is within 2 items of the loaded end.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(pageSize)
            .setPrefetchDistance(2)
            .setPageSize(pageSize)
            .build()
        return LivePagedListBuilder(factory, config)
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Every call makes a fresh factory and list with 20-item pages; the UserVideosDataSource it
     * creates calls back into this repository for its pages.
     */
    override fun createFeedFactory(type: String, userId: String): LiveData<PagedList<Video>> {
        val factory = SourceFactory<String, Video, UserVideosDataSource> {
            UserVideosDataSource(type, userId, this, coroutineDispatcherProvider)
        }
        creatorFeedFactories.postValue(factory)
        return buildPagedList(factory, 20)
    }

    /**
     * Builds a paged list of favorite videos, not of profiles.
     */
    override fun getFollowersFactory(userId: String): LiveData<PagedList<Video>> {
        val factory = SourceFactory<Int, Video, UserFavoriteVideosDataSource> {
            UserFavoriteVideosDataSource(userId, this, coroutineDispatcherProvider)
        }
        favoriteVideoFactories.postValue(factory)
        return buildPagedList(factory, 20)
    }

    override fun getFollowers(userId: String): LiveData<PagedList<UserProfile>> {
        val factory = SourceFactory<Int, UserProfile, UserFollowersDataSource> {
            UserFollowersDataSource(userId, this, coroutineDispatcherProvider)
        }
        followerFactories.postValue(factory)
        return buildPagedList(factory, 20)
    }

    override fun getFollowings(userId: String): LiveData<PagedList<UserProfile>> {
        val factory = SourceFactory<Int, UserProfile, UserFollowingDataSource> {
            UserFollowingDataSource(userId, this, coroutineDispatcherProvider)
        }
        followingFactories.postValue(factory)
        return buildPagedList(factory, 20)
    }

    override fun getUserId(): String? = UserPrefs.getUserId()

    /**
     * Passes both a cursor (lastId) and a page number to the API. An unsuccessful or empty
     * response becomes a Failure with a fixed message, and a thrown exception is printed and
     * wrapped as a Failure.
     */
    override suspend fun getVideoFeed(
        type: String, userId: String, lastId: String?, limit: Int, page: Int
    ): NetworkResult<VideoFeedResponse.FeedData> = withContext(coroutineDispatcherProvider.dispatcher()) {
        try {
            val response = userService.getCreatorFeed(userId, type, lastId, limit, page)
            // success must be exactly true and data present; anything else is a Failure.
            if (response.success == true && response.data != null) {
                NetworkResult.Success(response.data!!)
            } else {
                NetworkResult.Failure(NetworkException.GenericException(Exception("list cannot be null")))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }

    /**
     * Calls getFavoriteVideos and converts videoData with toVideos. It returns null for an
     * unsuccessful response, missing data or an exception.
     */
    override suspend fun getUserVideos(userId: String, page: Int, size: Int): List<Video>? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getFavoriteVideos(userId, page, size)
                if (response.success == true && response.data != null) toVideos(response.data!!.videoData) else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * Delegates to getUserFollowersCoroutine on the repository dispatcher.
     */
    override suspend fun searchUsers(userId: String, page: Int): List<UserProfile>? =
        withContext(coroutineDispatcherProvider.dispatcher()) { getUserFollowersCoroutine(userId, page) }

    /**
     * Delegates to getUserFollowingCoroutine.
     */
    override suspend fun getFollowers(userId: String, page: Int): List<UserProfile>? =
        withContext(coroutineDispatcherProvider.dispatcher()) { getUserFollowingCoroutine(userId, page) }

    /**
     * There is no catch here, so a network error reaches subscribers as the Single's error.
     */
    override fun getVideoFeedFlow(page: Int, size: Int): Single<List<NotificationItem>> =
        userService.getUserNotifications(page, size).map { response ->
            // Rx values can't be null, so a response without data gives an empty list.
            response.data?.notifications ?: emptyList()
        }

    override fun getFavorites(userId: String, type: String, page: Int, size: Int): Single<List<FavoriteItem>> =
        userService.getFavorites(userId, type, page, size).map { response ->
            response.data?.favorites ?: emptyList()
        }

    override suspend fun getUserGlips(userId: String, sortBy: String?, page: Int, limit: Int): List<Glip>? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // The page number is sent as a string and the second query argument is always
                // null.
                val response = userService.getProfileFeed(userId, null, page.toString(), limit, sortBy)
                if (response.success == true && response.data != null) {
                    response.data!!.let { it.toGlips(it) }
                } else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun getReceivedFriendRequests(userId: String, lastId: String?, limit: Int): UserListApiResponseV2? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getReceivedFriendRequests(userId, lastId, limit)
                // Only the success flag is checked, so a successful response without data still
                // yields null.
                if (response.success == true) response.data else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun getFollowingList(userId: String, lastId: String?, limit: Int): UserListApiResponseV2? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getFriends(userId, lastId, limit)
                // The response itself may be null, which gives null just like a failure.
                if (response?.success == true) response.data else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun getProfileInfo(userId: String): ProfileInfoResponse =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // Throws when the response has no data; callers launch this under an exception handler.
            userService.getUserInfo(userId).data!!
        }

    /**
     * Every missing field gets a fixed default: "" for text, 0 for counts, false for flags, "-"
     * for rank, and an empty list or map. playingStatus is passed through unchanged, and both
     * follow flags are true only when the server sent exactly true.
     */
    override fun mapToUserProfile(profile: ProfileInfoResponse): UserProfile {
        val user = profile.user
        val friendship = profile.friendsData
        return UserProfile(
            userId = user?.id ?: "",
            username = user?.username ?: "",
            email = user?.email ?: "",
            followersCount = user?.followers ?: 0,
            videosCount = user?.totalVideos ?: 0,
            followingCount = user?.following ?: 0,
            profilePictureUrl = user?.pictureUri ?: "",
            bio = user?.bio ?: "",
            phone = user?.phoneNumber ?: "",
            isFollowedByMe = profile.following?.follow == true,
            privacy = user?.privacy ?: "",
            score = user?.score ?: 0L,
            friends = friendship?.friends ?: 0,
            mutualFriends = friendship?.mutualFriends ?: 0,
            isFriend = friendship?.isFriend ?: false,
            requestType = friendship?.requestType ?: "",
            receivedRequest = friendship?.receivedRequest ?: 0,
            totalClips = user?.totalClips ?: 0,
            mutual = profile.following?.mutual == true,
            rank = profile.rank ?: "-",
            friendList = profile.friends?.getList() ?: emptyList(),
            gameProfiles = profile.gameProfiles ?: HashMap(),
            playingStatus = profile.playingStatus
        )
    }

    override suspend fun getUserProfile(userId: String): UserProfile? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getUserProfile(userId)
                if (response.success == true && response.data != null) mapToUserProfile(response.data!!) else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * There is no try here, so network errors reach the caller. It returns null when the response
     * has no data or no user.
     */
    override suspend fun getUserByName(userId: String): User? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            userService.getUserInfo(userId).data?.user
        }

    /**
     * Delegates to reportUserCoroutine with the report flag first.
     */
    override suspend fun setMuted(userId: String, report: Boolean): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) { reportUserCoroutine(report, userId) }

    // A refused update (a taken user name: 400) is false, as the callers' failure words read it.
    override suspend fun blockUser(user: User): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // A null response counts as false, the same as an unsuccessful one.
                userService.updateUser(user.id, user)?.success == true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

    /**
     * unfollowUser, isSubscribed and setNotificationsEnabled all call toggleFollowStatus, passing
     * false, true and the given flag respectively.
     */
    override suspend fun unfollowUser(userId: String) {
        withContext(coroutineDispatcherProvider.dispatcher()) { toggleFollowStatus(false, userId, this@UserRepositoryImpl) }
    }

    override suspend fun isSubscribed(userId: String) {
        withContext(coroutineDispatcherProvider.dispatcher()) { toggleFollowStatus(true, userId, this@UserRepositoryImpl) }
    }

    /**
     * Calls unfriend. Exceptions are not caught here or in sendFriendRequest below.
     */
    override suspend fun subscribePublic(userId: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            userService.unfriend(userId)?.success == true
        }

    override suspend fun sendFriendRequest(userId: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            userService.sendFriendRequest(userId)?.success == true
        }

    override suspend fun respondToFriendRequest(userId: String, response: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) { respondFriendRequestCoroutine(response, userId) }

    override suspend fun getUserProfilesByIds(ids: List<String>): HashMap<String, UserProfile> =
        withContext(coroutineDispatcherProvider.dispatcher()) { getBulkProfilesCoroutine(ids) }

    override suspend fun uploadFile(userId: String, file: File): String =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // A null result from the upload coroutine is returned as an empty string.
            uploadProfileImageCoroutine(userId, file).orEmpty()
        }

    override suspend fun isUserMuted(userName: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // Calls checkUsername with the given name and is true only when success is exactly
            // true.
            userService.checkUsername(userName).success == true
        }

    override suspend fun deleteVideo(roomId: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // Posts a desktop-login body built from roomId.
            userService.desktopLogin(DesktopLoginBody(roomId))?.success == true
        }

    override suspend fun updateFcmToken(userId: String, token: String): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) { updateFCMToken(userId, token, this@UserRepositoryImpl) }

    /**
     * Sends an add-favorite request. The response is ignored and exceptions propagate; reportUser
     * below does the same with a remove-favorite request.
     */
    override suspend fun changePassword(userId: String, type: String, refId: String) {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            userService.addFavorite(userId, AddFavorite(type, refId))
        }
    }

    override suspend fun reportUser(userId: String, type: String, refId: String) {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            userService.removeFavorite(userId, RemoveFavorite(type, refId))
        }
    }

    override suspend fun handleLocalAction(action: LocalAction) {
        withContext(coroutineDispatcherProvider.dispatcher()) { userService.postLocalAction(action) }
    }

    override suspend fun setNotificationsEnabled(userId: String, follow: Boolean) {
        withContext(coroutineDispatcherProvider.dispatcher()) { toggleFollowStatus(follow, userId, this@UserRepositoryImpl) }
    }

    override suspend fun updateProfileVisibility(userId: String, videoId: String, like: Boolean, likes: Int) {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            toggleFeedLike(userId, videoId, like, likes, this@UserRepositoryImpl)
        }
    }

    /**
     * Returns the user config data, or null when the response has none.
     */
    override suspend fun logout(): UserConfig? =
        withContext(coroutineDispatcherProvider.dispatcher()) { userService.getUserConfig().data }

    override suspend fun setOnlineStatus(force: Boolean) {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // With no connections data the stored flags are left untouched. Otherwise a flag is
            // false for both a null and an empty list, so twitch = [] clears isTwitchConnected.
            val connections = userService.getConnectedSocialAccounts(force).data?.connections ?: return@withContext
            UserPrefs.StreamPrefs.isTwitchConnected = !connections.twitch.isNullOrEmpty()
            UserPrefs.StreamPrefs.isYoutubeConnected = !connections.youtube.isNullOrEmpty()
        }
    }

    override suspend fun getAllowedProfiles(): List<AllowedProfile> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            // A response without data gives an empty list, but exceptions propagate.
            userService.getAllowedProfiles().data?.allowedProfiles ?: emptyList()
        }

    /**
     * Each step is null until its list has created a source, and a null step does nothing. An
     * invalidated source makes its paged list call create again, which posts the replacement
     * source to the load-state chains.
     */
    override suspend fun clearCache() {
        creatorFeedFactories.value?.dataSource?.value?.invalidate()
        favoriteVideoFactories.value?.dataSource?.value?.invalidate()
        followerFactories.value?.dataSource?.value?.invalidate()
        followingFactories.value?.dataSource?.value?.invalidate()
    }

    override suspend fun getGames(): Result<List<Game>>? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getGamePreferences()
                // The server's message is used when present and "" otherwise; a thrown exception
                // also gives Error("").
                if (response?.success == true && response.data != null) {
                    Result.Success(response.data!!.list)
                } else {
                    Result.Error(response?.message ?: "")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Result.Error("")
            }
        }

    /**
     * Delegates to updateGames with the ids.
     */
    override suspend fun removeVideos(ids: Set<String>): Result<Boolean>? =
        withContext(coroutineDispatcherProvider.dispatcher()) { updateGames(ids, this@UserRepositoryImpl) }

    override suspend fun getUnreadCounts(groupId: String): HashMap<String, Long>? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // Missing data returns null before the cache write, so a failed fetch leaves the
                // previously cached scores in place.
                val scores = userService.getGroupScores(groupId)?.data ?: return@withContext null
                // Cached so the next screen shows these scores before its own fetch returns.
                ApiCache.writeCache(scores, "user_glip_score_info", object : TypeToken<HashMap<String, Long>>() {}.type)
                scores
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun submitRequest(): GcInfoResponse? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.getGlipCoinInfo()
                // Only the success flag is checked, so data may still be null on success.
                if (response.success == true) response.data else null
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun getLeaderboard(time: String, page: Int, size: Int): NetworkResult<LeaderboardResponse> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // Uses the same Success and Failure mapping as getVideoFeed.
                val response = userService.getGlipCoinLeaderboard(time, page, size)
                if (response.success == true && response.data != null) {
                    NetworkResult.Success(response.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("list cannot be null")))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }

    override suspend fun changeUsername(amount: String, toUser: String, signature: String, videoId: String, btxType: Int): Pair<Boolean, String?> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // Returns the success flag together with the server message. An exception gives
                // false with the exception's message and is not printed.
                val response = userService.tipBtx(amount, toUser, signature, videoId, btxType)
                Pair(response?.success == true, response?.message)
            } catch (e: Exception) {
                Pair(false, e.message)
            }
        }

    override suspend fun getTipLeaderboard(type: String): NetworkResult<TipLeaderboardResponse> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // A null response is treated like an unsuccessful one and gives a Failure.
                val response = userService.getTipLeaderboard(type)
                if (response?.success == true && response.data != null) {
                    NetworkResult.Success(response.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(Exception("list cannot be null")))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }

    override suspend fun getStreamUserInfo(code: String): UserInfo? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // Sends the code to the Twitch connect endpoint. getUserInfo below does the same
                // with the YouTube endpoint, and both give null on missing data or an exception.
                userService.connectTwitch(ConnectResponseBody(code)).data?.user
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    override suspend fun getUserInfo(code: String): UserInfo? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                userService.connectYoutube(ConnectResponseBody(code)).data?.user
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * Disconnects the Twitch account whose id is stored in StreamPrefs; hasNewMessages does the
     * same for the stored YouTube id. Only that platform's list is filled and the other two are
     * null.
     */
    override suspend fun isOnboardingComplete(): Boolean = disconnect(
        ConnectedAccounts(twitch = listOf(SocialAccountData(userId = UserPrefs.StreamPrefs.twitchUserId)), facebook = null, youtube = null)
    )

    override suspend fun hasNewMessages(): Boolean = disconnect(
        ConnectedAccounts(twitch = null, facebook = null, youtube = listOf(SocialAccountData(userId = UserPrefs.StreamPrefs.youtubeUserId)))
    )

    private suspend fun disconnect(accounts: ConnectedAccounts): Boolean =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                // True only when the server reports success; an exception is printed and gives
                // false.
                userService.disconnectSocialAccounts(ConnectedSocialAccountResponse(accounts)).success == true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

    override suspend fun applyForScholarship(request: ScholarshipRequest): Result<Boolean> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val response = userService.applyScholarship(request)
                // Error carries the server message or the exception message, and "" when either is
                // absent.
                if (response.success == true) Result.Success(true) else Result.Error(response.message ?: "")
            } catch (ex: Exception) {
                ex.printStackTrace()
                Result.Error(ex.message ?: "")
            }
        }

    override suspend fun youtubeFeed(): NetworkResult<YoutubeResponse> = withContext(coroutineDispatcherProvider.dispatcher()) {
        try {
            // The whole response is wrapped in Success without any success-flag check; only an
            // exception produces a Failure.
            NetworkResult.Success(userService.getTopVideos())
        } catch (ex: Exception) {
            NetworkResult.Failure(NetworkException.GenericException(ex))
        }
    }

    override suspend fun elteVia(model: ElteViaModel): Boolean = withContext(coroutineDispatcherProvider.dispatcher()) {
        // No try here, so network errors reach the caller.
        userService.elteVia(model).success == true
    }
}
