/*
 * Declares per-video interaction calls: reporting, reading likes, tips and comments, and adding,
 * liking, unliking and deleting comments. Each takes the video id as a URL-encoded path segment,
 * and comment actions also need the comment id. Write calls return MasterResponse<Any?>, so
 * callers get the envelope without a typed payload.
 */
package api2

import com.cyderen.base.data.models.AddComment
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.VideoCommentApiResponse
import com.cyderen.base.data.models.VideoLikesApiResponse
import com.cyderen.base.data.models.VideoTipsApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ValroLinApi {
    /**
     * Report a video
     */
    @POST("v1/video/{videoId}/report")
    suspend fun reportVideo(
        @Path("videoId") videoId: String
    ): MasterResponse<Any?>

    /**
     * Get video like list
     */
    @GET("v1/video/{videoId}/like/")
    suspend fun getVideoLikes(
        @Path("videoId") videoId: String
    ): MasterResponse<VideoLikesApiResponse>

    /**
     * Tips and comments cap the list with size but take no cursor, so these calls always read from
     * the start.
     */
    @GET("v1/video/{videoId}/tip/")
    suspend fun getVideoTips(
        @Path("videoId") videoId: String,
        @Query("size") size: Int
    ): MasterResponse<VideoTipsApiResponse>

    /**
     * Get video comments
     */
    @GET("v1/video/{videoId}/comment/")
    suspend fun getVideoComments(
        @Path("videoId") videoId: String,
        @Query("size") size: Int
    ): MasterResponse<VideoCommentApiResponse>

    /**
     * Add comment to video
     */
    @POST("v1/video/{videoId}/comment/")
    suspend fun addComment(
        @Path("videoId") videoId: String,
        @Body request: AddComment
    ): MasterResponse<Any?>

    /**
     * Like a comment
     * POST /v1/video/{videoId}/comment/{commentId}/like/
     */
    @POST("v1/video/{videoId}/comment/{commentId}/like/")
    suspend fun likeComment(
        @Path("videoId") videoId: String,
        @Path("commentId") commentId: String
    ): MasterResponse<Any?>

    /**
     * Unlike a comment
     * POST /v1/video/{videoId}/comment/{commentId}/unlike/
     */
    @POST("v1/video/{videoId}/comment/{commentId}/unlike/")
    suspend fun unlikeComment(
        @Path("videoId") videoId: String,
        @Path("commentId") commentId: String
    ): MasterResponse<Any?>

    /**
     * Uses HTTP DELETE with no body. Liking and unliking use two separate POST paths, but removal
     * is expressed by the method alone.
     */
    @DELETE("v1/video/{videoId}/comment/{commentId}/")
    suspend fun deleteComment(
        @Path("videoId") videoId: String,
        @Path("commentId") commentId: String
    ): MasterResponse<Any?>
}
