package avatar.repository

import com.cyderen.base.data.models.youtube.YoutubeResponse
import tv.heyo.app.feature.chat.eltevia.model.ElteViaModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.api.Result
import com.cyderen.base.data.models.AllowedProfile
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.LocalAction
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.ProfileInfoResponse
import com.cyderen.base.data.models.ScholarshipRequest
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserConfig
import com.cyderen.base.data.models.UserListApiResponseV2
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.leaderboard.LeaderboardResponse
import com.cyderen.base.data.models.leaderboard.TipLeaderboardResponse
import com.cyderen.base.data.models.stream.UserInfo
import feed.result.NetworkResult
import io.reactivex.rxjava3.core.Single
import state.LoadState
import tv.heyo.app.glip.models.GcInfoResponse
import java.io.File
import java.util.HashMap

/**
 * The signed-in user's profile, social graph, favorites and settings on the server. Failures come
 * back as false, null or empty lists unless a member says otherwise.
 */
interface UserDataSource {

    /** Paged videos of a creator; type is the feed type ("normal", "clip", ...). */
    fun createFeedFactory(type: String, userId: String): LiveData<PagedList<Video>>

    /** Load state of the latest createFeedFactory list. */
    val liveChatLiveData: LiveData<LoadState>

    /** Paged favorite videos of a user. */
    fun getFollowersFactory(userId: String): LiveData<PagedList<Video>>

    /** Load state of the latest getFollowersFactory list. */
    val followersLiveData: LiveData<LoadState>

    /** Paged followers of a user. */
    fun getFollowers(userId: String): LiveData<PagedList<UserProfile>>

    /** Load state of the latest followers list. */
    val sessionLiveData: LiveData<LoadState>

    /** Paged users a user follows. */
    fun getFollowings(userId: String): LiveData<PagedList<UserProfile>>

    /** Load state of the latest followings list. */
    val unreadLiveData: LiveData<LoadState>

    fun getUserId(): String?

    suspend fun getVideoFeed(type: String, userId: String, lastId: String?, limit: Int, page: Int): NetworkResult<VideoFeedResponse.FeedData>

    /** One page of a user's favorite videos. */
    suspend fun getUserVideos(userId: String, page: Int, size: Int): List<Video>?

    /** One page of a user's followers. */
    suspend fun searchUsers(userId: String, page: Int): List<UserProfile>?

    /** One page of the users a user follows. */
    suspend fun getFollowers(userId: String, page: Int): List<UserProfile>?

    /** One page of the signed-in user's notifications. */
    fun getVideoFeedFlow(page: Int, size: Int): Single<List<NotificationItem>>

    /** One page of a user's favorites of one type. */
    fun getFavorites(userId: String, type: String, page: Int, size: Int): Single<List<FavoriteItem>>

    suspend fun getUserGlips(userId: String, sortBy: String?, page: Int, limit: Int): List<Glip>?

    /** One page of a user's friends, from the cursor lastId. */
    suspend fun getFollowingList(userId: String, lastId: String?, limit: Int): UserListApiResponseV2?

    /** One page of the friend requests the user received, after lastId; null when the request fails. */
    suspend fun getReceivedFriendRequests(userId: String, lastId: String?, limit: Int): UserListApiResponseV2?

    suspend fun getProfileInfo(userId: String): ProfileInfoResponse

    fun mapToUserProfile(profile: ProfileInfoResponse): UserProfile

    suspend fun getUserProfile(userId: String): UserProfile?

    suspend fun getUserByName(userId: String): User?

    /** Reports the user when report is true, else withdraws the report. */
    suspend fun setMuted(userId: String, report: Boolean): Boolean

    /** Saves the user's profile. */
    suspend fun blockUser(user: User): Boolean

    suspend fun unfollowUser(userId: String)

    /** Follows the user. */
    suspend fun isSubscribed(userId: String)

    /** Ends a friendship with the user. */
    suspend fun subscribePublic(userId: String): Boolean

    /** Sends the user a friend request; true when the server accepted it. */
    suspend fun sendFriendRequest(userId: String): Boolean

    /** Answers the user's friend request ("accepted", or "cancelled" for one sent). */
    suspend fun respondToFriendRequest(userId: String, response: String): Boolean

    /** The profiles of the given users by id, merged into the cached ones (bulk profile endpoint). */
    suspend fun getUserProfilesByIds(ids: List<String>): HashMap<String, UserProfile>

    /** Uploads a profile picture; gives its URL, empty on failure. */
    suspend fun uploadFile(userId: String, file: File): String

    /** Whether the server accepts the user name. */
    suspend fun isUserMuted(userName: String): Boolean

    /** Signs the desktop app in to a room. */
    suspend fun deleteVideo(roomId: String): Boolean

    suspend fun updateFcmToken(userId: String, token: String): Boolean

    /** Adds an item to the user's favorites. */
    suspend fun changePassword(userId: String, type: String, refId: String)

    /** Removes an item from the user's favorites. */
    suspend fun reportUser(userId: String, type: String, refId: String)

    suspend fun handleLocalAction(action: LocalAction)

    /** Follows or unfollows a user. */
    suspend fun setNotificationsEnabled(userId: String, follow: Boolean)

    /** Likes or unlikes a video, keeping the local like count. */
    suspend fun updateProfileVisibility(userId: String, videoId: String, like: Boolean, likes: Int)

    /** Fetches the signed-in user's config. */
    suspend fun logout(): UserConfig?

    /** Refreshes which stream accounts are connected. */
    suspend fun setOnlineStatus(force: Boolean)

    suspend fun getAllowedProfiles(): List<AllowedProfile>

    /** Drops the paged lists loaded so far; each list loads anew when it is next observed. */
    suspend fun clearCache()

    /** The user's preferred games. */
    suspend fun getGames(): Result<List<Game>>?

    /** Saves the user's preferred games. */
    suspend fun removeVideos(ids: Set<String>): Result<Boolean>?

    /** Glip scores of a group's members. */
    suspend fun getUnreadCounts(groupId: String): HashMap<String, Long>?

    /** The signed-in user's glip coin info. */
    suspend fun submitRequest(): GcInfoResponse?

    suspend fun getLeaderboard(time: String, page: Int, size: Int): NetworkResult<LeaderboardResponse>

    suspend fun getTipLeaderboard(type: String): NetworkResult<TipLeaderboardResponse>

    /** Tips [amount] GC to [toUser] for [videoId], signed with the GC permit; first = sent, second = the server's message. */
    suspend fun changeUsername(amount: String, toUser: String, signature: String, videoId: String, btxType: Int): Pair<Boolean, String?>

    /** Connects Twitch with an OAuth code; gives the connected account, null on failure. */
    suspend fun getStreamUserInfo(code: String): UserInfo?

    /** Connects YouTube with an OAuth code; gives the connected account, null on failure. */
    suspend fun getUserInfo(code: String): UserInfo?

    /** Disconnects the user's Twitch account; whether the server accepted it. */
    suspend fun isOnboardingComplete(): Boolean

    /** Disconnects the user's YouTube account; whether the server accepted it. */
    suspend fun hasNewMessages(): Boolean

    /** Sends a guild scholarship application; Success(true) once the server accepts it. */
    suspend fun applyForScholarship(request: ScholarshipRequest): Result<Boolean>

    /** The top videos list (the submitted youtube clips). */
    suspend fun youtubeFeed(): NetworkResult<YoutubeResponse>

    /** Submits a clip to the top videos; true once the server accepts it. */
    suspend fun elteVia(model: ElteViaModel): Boolean
}
