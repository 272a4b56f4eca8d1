/*
 * Declares Retrofit calls for listing, creating and polling generated avatars, plus requesting a
 * media upload URL. The four avatar methods carry absolute URLs in their annotations, which
 * Retrofit uses in place of the configured base URL, while requestMediaUploadUrl stays relative to
 * that base. Polling is a separate getAvatarStatus call keyed by an avatarRequestId string.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UploadMediaResponse
import com.cyderen.base.data.models.UploadMediaUrlRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.avatar.GenerateAvatarResponse
import tv.heyo.app.feature.profile.avatar.MyAvatarsResponse

/**
 * Retrofit leaves null query arguments out of the URL, such as lastId on the first page or an
 * absent prompt. createAvatar sends all of its values as query parameters and no body.
 */
interface AvatarApi {
    /**
     * List user's avatars
     */
    @GET("https://backend.example/blockchain/v1/avatar/list")
    suspend fun listAvatars(
        @Query("lastId") lastId: String?,
        @Query("size") size: Int
    ): MasterResponse<MyAvatarsResponse>

    /**
     * Get avatar home info
     */
    @GET("https://backend.example/blockchain/v1/avatar/home")
    suspend fun getAvatarHome(): MasterResponse<CreateAvatarInfoResponse>

    /**
     * Create new avatar
     */
    @POST("https://backend.example/blockchain/v1/avatar/create")
    suspend fun createAvatar(
        @Query("styleId") styleId: String?,
        @Query("image") image: String?,
        @Query("prompt") prompt: String?,
        @Query("signature") signature: String?
    ): MasterResponse<GenerateAvatarResponse>

    /**
     * Get avatar generation status
     */
    @GET("https://backend.example/blockchain/v1/avatar/status")
    suspend fun getAvatarStatus(
        @Query("avatarRequestId") avatarRequestId: String
    ): MasterResponse<AvatarData>

    /**
     * Request an upload URL for media
     */
    @POST("v1/user/{creatorId}/upload-url/media/")
    suspend fun requestMediaUploadUrl(
        @Path("creatorId") creatorId: String,
        @Query("type") type: String,
        @Body request: UploadMediaUrlRequest
    ): MasterResponse<UploadMediaResponse>
}
