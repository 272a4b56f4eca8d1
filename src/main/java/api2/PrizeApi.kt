/*
 * Declares the prize and lootbox calls: reading the prize home, a lootbox page, the user's own
 * prizes and tickers, and claiming a lootbox, a prize or a social-share reward. Every endpoint is
 * an absolute URL, so the Retrofit base URL is ignored for this whole interface. Nullable stage
 * and countryCode arguments are dropped from the query when null, while the two claim calls
 * require countryCode.
 */
package api2

import com.cyderen.base.data.models.MasterResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.heyo.app.feature.leaderboard.model.ClaimShareGcResponse
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.model.MyPrizesResponse
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse

/**
 * Prize & Lootbox API
 * Uses blockchain base URL for v1 endpoints
 */
interface PrizeApi {

    @GET("https://backend.example/blockchain/v1/prize/home")
    suspend fun getPrizesHome(
        @Query("stage") stage: String?,
        @Query("countryCode") countryCode: String?,
    ): MasterResponse<PrizesHomePageResponse>

    /**
     * Returns the same PrizesHomePageResponse model as the prize home, narrowed by the lootboxId
     * path segment.
     */
    @GET("https://backend.example/blockchain/v1/prize/home/lootbox/{lootboxId}")
    suspend fun getLootboxHome(
        @Path("lootboxId") lootboxId: String,
        @Query("stage") stage: String?,
        @Query("countryCode") countryCode: String?,
    ): MasterResponse<PrizesHomePageResponse>

    /**
     * Pages by cursor. A null lastId is omitted from the query, and size is always sent.
     */
    @GET("https://backend.example/blockchain/v1/prize/user")
    suspend fun getMyPrizes(
        @Query("stage") stage: String?,
        @Query("lastId") lastId: String?,
        @Query("size") size: Int,
    ): MasterResponse<MyPrizesResponse>

    /**
     * Claiming is a POST with no body. The optional signature travels as a query value and is
     * omitted when null, and countryCode cannot be null here.
     */
    @POST("https://backend.example/blockchain/v1/prize/lootbox/{lootboxId}")
    suspend fun claimLootbox(
        @Path("lootboxId") lootboxId: String,
        @Query("signature") signature: String?,
        @Query("countryCode") countryCode: String,
    ): MasterResponse<LootboxPrizesResponse>

    @POST("https://backend.example/blockchain/v1/prize/user/{prizeId}")
    suspend fun claimPrize(
        @Path("prizeId") prizeId: String,
        @Query("stage") stage: String?,
        @Query("countryCode") countryCode: String,
    ): MasterResponse<LootboxPrizesResponse>

    @GET("https://backend.example/blockchain/v1/prize/home/tickers")
    suspend fun getPrizeTickers(
        @Query("stage") stage: String?,
        @Query("countryCode") countryCode: String?,
    ): MasterResponse<PrizesTickerResponse>

    @GET("https://backend.example/blockchain/v1/prize/user/claim-social-share/{prizeId}")
    suspend fun claimSocialSharePrize(
        @Path("prizeId") prizeId: String,
    ): MasterResponse<ClaimShareGcResponse>
}
