/*
 * Declares the video feed endpoints: clip, global, following, game, soundtrack and hashtag feeds,
 * batch and group video lookups, next-feed requests, view recording and a video's viewer list.
 * Pagination differs by endpoint. Some calls take a lastId string cursor, global and following
 * take an lts Long, and the game for-you feed takes a pts Long. Each of these cursors is omitted
 * from the query when null. Some calls return the whole VideoFeedResponse, while others return its
 * nested FeedData.
 */
package api2

import com.cyderen.base.data.models.GroupStoriesRequest
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.MultipleVideosRequest
import com.cyderen.base.data.models.VideoFeedRequest
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.VideoLikesApiResponse
import com.cyderen.base.data.models.VideoViewsRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VideoFeedApi {
    
    /**
     * Get clips feed
     * GET /v1/feed/clips/
     */
    @GET("v1/feed/clips/")
    suspend fun getClipsFeed(
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    /**
     * This read is a POST. The selection travels as JSON in MultipleVideosRequest, while lastId
     * and limit stay in the query, and the result is the bare FeedData.
     */
    @POST("v1/feed/videos/")
    suspend fun getMultipleVideos(
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int,
        @Body body: MultipleVideosRequest
    ): MasterResponse<VideoFeedResponse.FeedData>

    /**
     * Get global latest feed
     * GET /v1/feed/global/latest
     */
    @GET("v1/feed/global/latest")
    suspend fun getGlobalLatestFeed(
        @Query("lts") lts: Long?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    /**
     * Get following feed
     * GET /v1/feed/following/
     */
    @GET("v1/feed/following/")
    suspend fun getFollowingFeed(
        @Query("lts") lts: Long?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    /**
     * Get for-you game feed
     * POST /v1/feed/game/foryou/
     */
    @POST("v1/feed/game/foryou/")
    suspend fun getForYouGameFeed(
        @Query("pts") pts: Long?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    /**
     * The feed type is fixed in the path, and the soundtrack, game or hashtag id fills the term
     * segment. Retrofit URL-encodes that segment, so a slash or space in a hashtag is escaped
     * rather than splitting the path.
     */
    @GET("v1/feed/type/soundtrack/term/{soundtrackId}/")
    suspend fun getSoundtrackFeed(
        @Path("soundtrackId") soundtrackId: String,
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    @GET("v1/feed/type/game/term/{gameId}/")
    suspend fun getGameFeed(
        @Path("gameId") gameId: String,
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    @GET("v1/feed/type/hashtag/term/{hashtag}/")
    suspend fun getHashtagFeed(
        @Path("hashtag") hashtag: String,
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoFeedResponse>

    /**
     * The absolute URL makes this one call bypass the configured base URL, and all of its input
     * rides in the VideoFeedRequest body.
     */
    @POST("https://backend.example/blockchain/v1/feed/next")
    suspend fun getNextFeed(
        @Body body: VideoFeedRequest,
    ): MasterResponse<VideoFeedResponse.FeedData>

    /**
     * Record watched video views
     */
    @POST("v1/video/view/")
    suspend fun recordVideoViews(
        @Body body: VideoViewsRequest
    ): MasterResponse<Any?>

    /**
     * Like getMultipleVideos, this read is a POST whose GroupStoriesRequest body selects the
     * stories while lastId and limit page through them.
     */
    @POST("v1/feed/group/")
    suspend fun getGroupStories(
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int,
        @Body request: GroupStoriesRequest
    ): MasterResponse<VideoFeedResponse.FeedData>

    /**
     * Viewers are decoded with VideoLikesApiResponse, the same model as the like list, and page by
     * lastId and limit.
     */
    @GET("v1/video/{videoId}/view/")
    suspend fun getVideoViewers(
        @Path("videoId") videoId: String,
        @Query("lastId") lastId: String?,
        @Query("limit") limit: Int
    ): MasterResponse<VideoLikesApiResponse>
}
