/*
 * Fetches the home layout and widget data as Flows, which rely on a Flow call adapter registered
 * with Retrofit.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getHomeWidgets requires all four query values. app_version and country_code are sent in snake
 * case beside camel-case localTime, so the names must stay exactly as written.
 */
interface HomeApi {
    /**
     * Get home layout configuration
     */
    @GET("v1/home/layout/")
    fun getHomeLayout(): Flow<MasterResponse<HomeLayoutResponse>>

    /**
     * Get home widgets
     */
    @GET("v1/home/widgets/")
    fun getHomeWidgets(
        @Query("localTime") localTime: String,
        @Query("source") source: String,
        @Query("app_version") appVersion: String,
        @Query("country_code") countryCode: String
    ): Flow<MasterResponse<BannerWidgetResponse>>


}
