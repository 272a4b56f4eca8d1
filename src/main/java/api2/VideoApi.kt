/*
 * Declares the Retrofit calls that read, edit and delete one video by id. All three share a single
 * path and differ only in verb, and each decodes a VideoResponseWrapper inside MasterResponse,
 * delete included.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UpdateVideoRequest
import com.cyderen.base.data.models.VideoResponseWrapper
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface VideoApi {

    @GET("v1/video/{videoId}")
    suspend fun getVideo(
        @Path("videoId") videoId: String
    ): MasterResponse<VideoResponseWrapper>

    @PUT("v1/video/{videoId}")
    suspend fun updateVideo(
        @Path("videoId") videoId: String,
        @Body request: UpdateVideoRequest
    ): MasterResponse<VideoResponseWrapper>

    @DELETE("v1/video/{videoId}")
    suspend fun deleteVideo(
        @Path("videoId") videoId: String
    ): MasterResponse<VideoResponseWrapper>

}
