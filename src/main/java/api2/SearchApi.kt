/*
 * Declares the search endpoints for users, videos, hashtags, global results and soundtracks. Users
 * and videos each appear twice against the same path. The suspend form returns the decoded
 * MasterResponse and throws on a non-2xx status. The Flow form emits a Retrofit Response, so the
 * caller can read the status code and error body. The Flow methods depend on a Flow call adapter
 * registered with Retrofit.
 */
package api2

import com.cyderen.base.data.models.HashTagResponse
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.search.SearchMusicResponse
import com.cyderen.base.data.models.search.global.GlobalSearchResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Every method except searchGlobal pages by page and size. The video Boolean on hashtag and
 * soundtrack search is sent as the text true or false.
 */
interface SearchApi {
    
    // ========== User Search ==========
    
    /**
     * Search users (non-Flow version - suspend function)
     */
    @GET("v1/search/username")
    suspend fun searchUsers(
        @Query("term") term: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<SearchUserResponse>
    
    /**
     * Search users (Flow version)
     */
    @GET("v1/search/username")
    fun searchUsersFlow(
        @Query("term") term: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flow<Response<MasterResponse<SearchUserResponse>>>
    
    // ========== Video Search ==========
    
    /**
     * Search videos (non-Flow version - suspend function)
     */
    @GET("v1/search/video/")
    suspend fun searchVideos(
        @Query("term") term: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<VideoFeedResponse.FeedData>
    
    /**
     * Search videos (Flow version)
     */
    @GET("v1/search/video/")
    fun searchVideosFlow(
        @Query("term") term: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flow<Response<MasterResponse<VideoFeedResponse.FeedData>>>
    
    // ========== Hashtag Search ==========
    
    /**
     * Search hashtags
     */
    @GET("v1/search/hashtag/")
    fun searchHashtags(
        @Query("term") term: String,
        @Query("video") video: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flow<Response<MasterResponse<HashTagResponse>>>

    /**
     * Takes no page argument, so this call can only ask for one batch, capped by size, of the
     * combined GlobalSearchResponse.
     */
    @GET("v1/search/global/")
    fun searchGlobal(
        @Query("term") term: String,
        @Query("size") size: Int
    ): Flow<Response<MasterResponse<GlobalSearchResponse>>>
    
    // ========== Soundtrack Search ==========
    
    /**
     * Search soundtracks
     */
    @GET("v1/search/sound-track/")
    fun searchSoundtracks(
        @Query("term") term: String,
        @Query("video") video: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flow<Response<MasterResponse<SearchMusicResponse>>>
}
