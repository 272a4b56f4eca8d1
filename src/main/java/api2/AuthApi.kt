/*
 * Declares the Retrofit endpoints that turn a sign-in credential into a session and register the
 * device. Every call is a suspend POST with a JSON body, so Retrofit returns the decoded
 * MasterResponse envelope and throws on a non-2xx status.
 */
package api2

import com.cyderen.base.data.models.ExchangeTokenRequest
import com.cyderen.base.data.models.ExchangeTokenResponse
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.RegisterDeviceRequest
import com.cyderen.base.data.models.RegisterDeviceResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Four of the five methods share ExchangeTokenRequest and ExchangeTokenResponse and differ only in
 * path, so one request object serves plain, Google, email-connect and mobile login.
 */
interface AuthApi {
    /**
     * Exchange token for auth token
     */
    @POST("v1/auth/exchange-token/")
    suspend fun exchangeToken(
        @Body request: ExchangeTokenRequest
    ): MasterResponse<ExchangeTokenResponse>

    /**
     * Exchange Google token for auth token
     */
    @POST("v1/auth/exchange-token-google/")
    suspend fun exchangeTokenGoogle(
        @Body request: ExchangeTokenRequest
    ): MasterResponse<ExchangeTokenResponse>

    /**
     * Connect email
     */
    @POST("v1/auth/email/connect/")
    suspend fun connectEmail(
        @Body request: ExchangeTokenRequest
    ): MasterResponse<ExchangeTokenResponse>

    /**
     * Mobile login
     */
    @POST("v1/auth/mobile-login/")
    suspend fun mobileLogin(
        @Body request: ExchangeTokenRequest
    ): MasterResponse<ExchangeTokenResponse>

    /**
     * Register device
     */
    @POST("v1/register-device/")
    suspend fun registerDevice(
        @Body request: RegisterDeviceRequest
    ): MasterResponse<RegisterDeviceResponse>
}
