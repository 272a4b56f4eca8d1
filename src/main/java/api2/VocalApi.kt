/*
 * Declares Retrofit calls with no fixed path: every method takes its target through @Url, so the
 * caller chooses host and path at run time, and an absolute URL bypasses the base URL. Replies
 * decode directly into their models with no MasterResponse wrapper.
 */
package api2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import tv.heyo.app.data.model.vocal.StartCallResponse
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.data.model.vocal.VocalExchangeTokenRequestBody
import tv.heyo.app.data.model.vocal.VocalExchangeTokenResponse
import tv.heyo.app.data.model.vocal.VocalUserResponse

interface VocalApi {

    @POST
    suspend fun exchangeVocalToken(
        @Url url: String,
        @Body body: VocalExchangeTokenRequestBody
    ): VocalExchangeTokenResponse


    @GET
    suspend fun getVocalAgents(
        @Url url: String,
        @Query("tag") creatorId: String
    ): List<VocalAgent>

    @POST
    suspend fun startVocalCall(
        @Url url: String,
        @Query("agentId") agentId: String
    ): StartCallResponse

    @GET
    suspend fun getVocalUser(
        @Url url: String,
        @Query("address") address: String
    ): VocalUserResponse
}
