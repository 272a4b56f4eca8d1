package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.gallery.GlipGalleryApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gallery API
 */
interface GalleryApi {
    
    /**
     * Get user gallery
     */
    @GET("v1/gallery/user/{userId}/")
    suspend fun getUserGallery(
        @Path("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("firstId") firstId: Int,
        @Query("lastUpdatedAt") lastUpdatedAt: String?
    ): MasterResponse<GlipGalleryApiResponse>
}
