/*
 * Fetches trending sounds, playlists by category, and specific sounds by id through suspend
 * Retrofit calls.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.TrendingAudioResponse
import retrofit2.http.GET
import retrofit2.http.Query
import tv.heyo.app.data.model.PlaylistsResponse

interface SoundApi {
    
    /**
     * Get trending sounds
     * GET /v1/sound/
     */
    @GET("v1/sound/")
    suspend fun getTrendingSounds(
        @Query("category") category: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<TrendingAudioResponse>

    @GET("v1/playlist")
    suspend fun getPlaylists(
        @Query("category") category: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): MasterResponse<PlaylistsResponse>


    /**
     * Hits the same v1/sound/ path as getTrendingSounds but sends only ids as one string. Callers
     * must join the id list into that single value before calling.
     */
    @GET("v1/sound/")
    suspend fun getSoundsByIds(
        @Query("ids") ids: String,

    ): MasterResponse<TrendingAudioResponse>

}
