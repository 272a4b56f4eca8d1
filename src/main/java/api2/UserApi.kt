/*
 * Declares, for Retrofit, the HTTP calls the app makes about users. These cover profiles and bulk
 * lookups, follows and friend requests, creator reports and video likes, linked social accounts,
 * loots, configuration, game preferences, leaderboards, tips and favorites. Relative paths resolve
 * against the base URL of the Retrofit instance that builds the proxy, while entries written with
 * full URLs reach another host whatever that base is. Nearly every call is a suspend function, but
 * getUserNotifications and getFavorites return an RxJava Single that does nothing until
 * subscribed. No call depends on another having run first.
 */
package api2

import com.cyderen.base.data.BulkProfileRequest
import com.cyderen.base.data.BulkProfileResponse
import com.cyderen.base.data.models.AddFavorite
import com.cyderen.base.data.models.AllowedProfiles
import com.cyderen.base.data.models.AppConfig
import com.cyderen.base.data.models.DesktopLoginBody
import com.cyderen.base.data.models.FCMTokenBody
import com.cyderen.base.data.models.FriendRequestBody
import com.cyderen.base.data.models.GamePreferenceRequest
import com.cyderen.base.data.models.LocalAction
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.ProfileInfoResponse
import com.cyderen.base.data.models.RemoveFavorite
import com.cyderen.base.data.models.ScholarshipRequest
import com.cyderen.base.data.models.UploadMedia
import com.cyderen.base.data.models.UploadRequestMedia
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserConfig
import com.cyderen.base.data.models.UserFavoriteResponse
import com.cyderen.base.data.models.UserListApiResponse
import com.cyderen.base.data.models.UserListApiResponseV2
import com.cyderen.base.data.models.UserNotificationsResponse
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.gallery.GlipGalleryApiResponse
import com.cyderen.base.data.models.game.GamesListResponse
import com.cyderen.base.data.models.leaderboard.LeaderboardResponse
import com.cyderen.base.data.models.leaderboard.TipLeaderboardResponse
import com.cyderen.base.data.models.stream.ConnectResponseBody
import com.cyderen.base.data.models.stream.ConnectedSocialAccountResponse
import com.cyderen.base.data.models.stream.SocialConnectResponse
import com.cyderen.base.data.models.youtube.YoutubeResponse
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody
import tv.heyo.app.data.model.lootbox.AvailableLootsResponse
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import tv.heyo.app.feature.chat.eltevia.model.ElteViaModel
import tv.heyo.app.glip.models.GcInfoResponse
import io.reactivex.rxjava3.core.Single as s_2

interface UserApi {

    /**
     * Sends all wanted ids in one BulkProfileRequest body, so many profiles come back from a
     * single round trip instead of one request per user.
     */
    @POST("v1/user/bulk-profile-min/")
    suspend fun fetchBulkProfiles(
        @Body bulkProfileRequest: BulkProfileRequest
    ): MasterResponse<BulkProfileResponse>?

    @POST("v1/user/{userId}/follow/")
    suspend fun followUser(
        @Path("userId") userId: String
    ): ResponseBody?


    @PUT("v1/user/{userId}/")
    suspend fun updateUser(
        @Path("userId") userId: String,
        @Body updateUserRequest: User,
    ): MasterResponse<ProfileInfoResponse>?

    @POST("v1/user/{userId}/unfollow/")
    suspend fun unfollowUser(
        @Path("userId") userId: String
    ): ResponseBody?

    @GET("v1/user/{userId}/followers/")
    suspend fun getFollowers(
        @Path("userId") userId: String,
        @Query("page") page : Int,
    ): MasterResponse<UserListApiResponse>?

    @GET("v1/friend/{userId}/")
    suspend fun getFriends(
        @Path("userId") userId: String,
        @Query("lastId") lastId : String?,
        @Query("limit") limit : Int,
    ): MasterResponse<UserListApiResponseV2>?

    @GET("v1/friend/{userId}/received/")
    suspend fun getReceivedFriendRequests(
        @Path("userId") userId: String,
        @Query("lastId") lastId : String?,
        @Query("limit") limit : Int,
    ): MasterResponse<UserListApiResponseV2>

    /**
     * Unlike sendFriendRequest, this call carries a FriendRequestBody in its body. Its declared
     * return type is non-null, while the neighbouring friend calls allow null.
     */
    @POST("v1/friend/{userId}/respond")
    suspend fun respondToFriendRequest(
        @Path("userId") userId: String,
        @Body accept: FriendRequestBody
    ): MasterResponse<Any>

    /**
     * Sends only the target id in the path and no body; the payload is typed as Any, so nothing
     * beyond the MasterResponse wrapper is decoded into a specific model.
     */
    @POST("v1/friend/{userId}/request")
    suspend fun sendFriendRequest(
        @Path("userId") userId: String
    ): MasterResponse<Any>?

    @POST("v1/friend/{userId}/unfriend")
    suspend fun unfriend(
        @Path("userId") userId: String
    ): MasterResponse<Any>?

    @GET("v1/user/{userId}/following/")
    suspend fun getFollowing(
        @Path("userId") userId: String,
        @Query("page") page : Int,
    ): MasterResponse<UserListApiResponse>?

    @GET("v1/feed/type/creator/term/{userId}/")
    suspend fun getCreatorFeed(
        @Path("userId") userId: String,
        @Query("type") type: String,
        @Query("lastId") lastId: String? = null,
        @Query("limit") limit: Int,
        @Query("page") page: Int = 0,
    ): MasterResponse<VideoFeedResponse.FeedData>

    /**
     * The body has the same type that getConnectedSocialAccounts returns, so a value fetched there
     * can be posted back here unchanged.
     */
    @POST("v1/auth/disconnect-social-accounts/")
    suspend fun disconnectSocialAccounts(
        @Body connectResponseBody: ConnectedSocialAccountResponse
    ): MasterResponse<Any>

    /**
     * Reverses reportCreator for the same creator id; both post no body and type the payload as
     * nullable Any.
     */
    @POST("v1/creator/{userId}/unreport")
    suspend fun unreport(
        @Path("userId") userId: String
    ): MasterResponse<Any?>?

    @POST("v1/creator/{userId}/report")
    suspend fun reportCreator(
        @Path("userId") userId: String
    ): MasterResponse<Any?>?

    @POST("v1/creator/{userId}/video/{videoId}/like/")
    suspend fun likeVideo(
        @Path("userId") userId: String,
        @Path("videoId") videoId: String,
    ): ResponseBody?

    @POST("v1/creator/{userId}/video/{videoId}/unlike/")
    suspend fun unlikeVideo(
        @Path("userId") userId: String,
        @Path("videoId") videoId: String,
    ): ResponseBody?


    @GET("v1/user/user-notifications/")
    fun getUserNotifications(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): s_2<MasterResponse<UserNotificationsResponse>>


    /**
     * force is a non-null Boolean, so it is always sent, as true or false, and never omitted.
     */
    @GET("v1/auth/connected-social-accounts/")
    suspend fun getConnectedSocialAccounts(
        @Query("force") force: Boolean
    ): MasterResponse<ConnectedSocialAccountResponse>


    @POST("v1/local-action")
    suspend fun postLocalAction(
        @Body local : LocalAction
    ): MasterResponse<Any>

    /**
     * Shares its body and reply types with connectTwitch; the two differ only in path, so one
     * ConnectResponseBody can feed either.
     */
    @POST("v1/auth/youtube/connect/")
    suspend fun connectYoutube(
        @Body connectResponseBody: ConnectResponseBody
    ): MasterResponse<SocialConnectResponse>

    @POST("v1/auth/twitch/connect/")
    suspend fun connectTwitch(
        @Body connectResponseBody: ConnectResponseBody
    ): MasterResponse<SocialConnectResponse>


    /**
     * The reply is decoded straight into YoutubeResponse without the MasterResponse wrapper, so
     * the converter expects that model at the top level of the JSON.
     */
    @GET("v1/top-videos/")
    suspend fun getTopVideos(): YoutubeResponse

    /**
     * Posts to the same path that getTopVideos reads, choosing the write by verb alone, with the
     * ElteViaModel as the JSON body.
     */
    @POST("v1/top-videos/")
    suspend fun elteVia(
        @Body model: ElteViaModel
    ): MasterResponse<Any>

    @GET("v1/user/profile/{userId}/")
    suspend fun getUserProfile(
        @Path("userId") userId: String
    ): MasterResponse<ProfileInfoResponse>

    @GET("v1/user/info/{userId}/")
    suspend fun getUserInfo(
        @Path("userId") userId: String
    ): MasterResponse<ProfileInfoResponse>

    @GET("v1/app/config/")
    suspend fun getAppConfig(): MasterResponse<AppConfig>

    /**
     * userId is nullable; when it is null, Retrofit drops the parameter from the URL rather than
     * sending a value for it.
     */
    @GET("v1/loots/claimed/")
    suspend fun getClaimedLoots(
        @Query("userId") userId: String?
    ): MasterResponse<ClaimedLootsResponse>

    @GET("v1/loots/available/")
    suspend fun getAvailableLoots(): MasterResponse<AvailableLootsResponse>

    /**
     * A POST with no body and no arguments, so which loots are claimed is decided by the server;
     * the result comes back as ClaimLootboxResponse.
     */
    @POST("v1/loots/claim/")
    suspend fun claimLoots(): MasterResponse<ClaimLootboxResponse>

    @GET("v1/user/config/")
    suspend fun getUserConfig(): MasterResponse<UserConfig>


    /**
     * Only requests an upload target for the creator and receives an UploadMedia; no file bytes
     * are sent by this call.
     */
    @POST("v1/user/{creatorId}/upload-url/profile/")
    suspend fun requestProfileUploadUrl(
        @Path("creatorId") creatorId: String,
        @Body request: UploadRequestMedia
    ): MasterResponse<UploadMedia>


    @GET("v1/user/multiuser/users/")
    suspend fun getAllowedProfiles(): MasterResponse<AllowedProfiles>

    /**
     * A full URL in the annotation makes Retrofit ignore the configured base URL, so this call and
     * the other absolute entries reach a separate host; time is passed through as a free string.
     */
    @GET("https://api.service.example/blockchain/v1/glip-coin/leaderboard/")
    suspend fun getGlipCoinLeaderboard(
        @Query("time") time: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<LeaderboardResponse>

    @GET("https://api.service.example/blockchain/v1/glip-coin/info/")
    suspend fun getGlipCoinInfo(): MasterResponse<GcInfoResponse>


    /**
     * Writes under the v1/user/game/preferences path, while getGamePreferences reads from
     * v1/game/preferences and returns GamesListResponse rather than the GamePreferenceRequest
     * shape sent here.
     */
    @POST("v1/user/game/preferences/")
    suspend fun updateGamePreferences(
        @Body request: GamePreferenceRequest
    ): MasterResponse<Any>

    @GET("v1/game/preferences/")
    suspend fun getGamePreferences(): MasterResponse<GamesListResponse>?


    @GET("v1/user/check-username/")
    suspend fun checkUsername(@Query("username") username: String): MasterResponse<com.google.gson.JsonObject>

    @PUT("v1/user/{userId}/fcm-token/")
    suspend fun updateFcmToken(
        @Path("userId") userId: String,
        @Body body: FCMTokenBody
    ): MasterResponse<Any>

    @POST("v1/auth/desktop-login")
    suspend fun desktopLogin(
        @Body body: DesktopLoginBody
    ): MasterResponse<Any>?


    @GET("v1/feed/type/profile/term/{userId}/")
    suspend fun getProfileFeed(
        @Path("userId") topic: String,
        @Query("type") type: String?,
        @Query("page") page: String,
        @Query("limit") limit: Int,
        @Query("sortBy") sortBy: String?,
    ): MasterResponse<GlipGalleryApiResponse>


    //get tip leader board
    @GET("https://api.service.example/api/v1/tips/leaderboard")
    suspend fun getTipLeaderboard(
        @Query("type") type: String,
    ): MasterResponse<TipLeaderboardResponse>?

    @POST("https://api.service.example/blockchain/v1/ai-chat/initiate-conversation/")
    suspend fun initiateAiChat(@Query("userId") userId: String?): MasterResponse<String>

    /**
     * Every argument, signature included, goes into the query string of a POST that has no body;
     * amount is sent exactly as the caller formats it, and btxType is the only integer.
     */
    @POST("https://api.service.example/blockchain/v1/glip-coin/tip-btx/")
    suspend fun tipBtx(
        @Query("amount") amount: String,
        @Query("toUser") toUser: String,
        @Query("signature") signature: String,
        @Query("videoId") videoId: String,
        @Query("btxType") btxType: Int,
    ): MasterResponse<Any>?


    @POST("v1/guild/scholarship/apply")
    suspend fun applyScholarship(@Body request: ScholarshipRequest): MasterResponse<Any>
    
    
    /**
     * A null groupId omits the parameter; the payload decodes into a HashMap from string keys to
     * Long values.
     */
    @GET("v1/group/scores/")
    suspend fun getGroupScores(@Query("groupId") groupId: String?): MasterResponse<HashMap<String, Long>>?


    // Favorites
    @POST("v1/user/{creatorId}/favorites")
    suspend fun addFavorite(
        @Path("creatorId") creatorId: String,
        @Body body: AddFavorite
    ): MasterResponse<Any?>?

    // DELETE /v1/user/{creatorId}/favorites with a request body
    @HTTP(method = "DELETE", path = "v1/user/{creatorId}/favorites", hasBody = true)
    suspend fun removeFavorite(
        @Path("creatorId") creatorId: String,
        @Body body: RemoveFavorite
    ): MasterResponse<Any?>?

    // GET /v1/user/{creatorId}/favorites/?type=...&page=...&size=...
    @GET("v1/user/{creatorId}/favorites/")
    fun getFavorites(
        @Path("creatorId") creatorId: String,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): s_2<MasterResponse<UserFavoriteResponse>>





    /**
     * The fixed type=video stays in the URL, and Retrofit appends page and size after it, for
     * example favorites?type=video&page=0&size=20. Unlike getFavorites, this path has no trailing
     * slash and the call suspends instead of returning a Single.
     */
    @GET("v1/user/{creatorId}/favorites?type=video")
    suspend fun getFavoriteVideos(
        @Path("creatorId") creatorId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<UserFavoriteResponse>

}
