package api2

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import com.cyderen.base.data.models.pwm.SymeRoBookingResponse
import com.cyderen.base.data.models.pwm.SymeRoCreatorResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Play With Me API
 * GET /v1/pwm/all-slots/ - Get all PWM slots
 * GET /v1/pwm/booked/ - Get booked PWM slots
 */
interface SymeRoApi {

    @GET("v1/pwm/all-slots/")
    suspend fun getSymeRoSlots(): MasterResponse<SymeRoCreatorResponse>

    @GET("v1/pwm/booked/")
    suspend fun getBookedSymeRo(): MasterResponse<SymeRoBookingResponse>

    @GET
    suspend fun getInstagramUserInfo(@Url url: String): InstagramUserInfoResponse

}
