/*
 * Exposes the explore feed as a Flow rather than a suspend call, so Retrofit needs a Flow call
 * adapter registered.
 */
package api2

import com.cyderen.base.data.models.ExploreFeedResponseWrapper
import com.cyderen.base.data.models.MasterResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface ExploreApi {
    
    /**
     * Get explore feed
     */
    @GET("v1/user/explore/")
    fun getExploreFeed(): Flow<MasterResponse<ExploreFeedResponseWrapper>>
    
}
