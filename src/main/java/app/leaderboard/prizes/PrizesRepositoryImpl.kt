/*
 * Implements the prize repository over PrizeApi. Each method runs on the provider's dispatcher,
 * calls one endpoint and accepts the reply only when success is true and data is non-null. It then
 * casts data to the expected response type. The claim methods also post balance and prize-count
 * updates to EventBus before returning. Any exception is printed and swallowed, so callers see
 * false or null instead of a throw.
 */
package app.leaderboard.prizes

import api2.PrizeApi
import dispatchers.CoroutineDispatcherProvider
import events.EventBus
import kotlinx.coroutines.withContext
import app.prefs.UserPrefs.CountryPrefs
import tv.heyo.app.feature.leaderboard.model.ClaimShareGcResponse
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.model.MyPrizesResponse
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse

class PrizesRepositoryImpl(
    private val prizeService: PrizeApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PrizesRepository {
    /**
     * Yields true only when the API reports success with non-null data and the balance event was
     * posted. Every other path, including a thrown exception, leaves false.
     */
    override suspend fun claimShare(type: String) = withContext(coroutineDispatcherProvider.dispatcher()) {
        var isClaimed = false
        try {
            val data = prizeService.claimSocialSharePrize(type)

            val response = data.data

            if (data.success == true && response != null) {
                // A payload of another type throws ClassCastException here, which the catch below
                // absorbs, so the result stays false.
                val claimShareGcResponse = response as ClaimShareGcResponse
                // Event 35 carries the updated balance
                EventBus.post(35, claimShareGcResponse.balance ?: 0L)
                isClaimed = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isClaimed
    }

    /**
     * A null userLootboxId is forwarded as is. The country code is read from CountryPrefs at call
     * time, so a change in prefs affects the next claim.
     */
    override suspend fun claimLootbox(spinId: String, userLootboxId: String?) =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            var lootboxPrizesResponse: LootboxPrizesResponse? = null
            try {
                val data = prizeService.claimLootbox(spinId, userLootboxId, CountryPrefs.countryCode)

                val response = data.data

                if (data.success == true && response != null) {
                    // Both events are posted before the response is returned, and a missing count
                    // or balance is sent as 0L.
                    val prizes = data.data as LootboxPrizesResponse

                    // Event 36 carries the prize count, event 35 the updated balance
                    EventBus.post(36, prizes.myPrizes ?: 0L)
                    EventBus.post(35, prizes.balance ?: 0L)
                    lootboxPrizesResponse = prizes
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Null means the call failed, returned no data or threw.
            lootboxPrizesResponse
        }

    /**
     * Follows the same flow as claimLootbox but hits claimPrize with the fixed "PRODUCTION" value
     * and no user lootbox id.
     */
    override suspend fun claimPrizeLootbox(spinId: String): LootboxPrizesResponse? =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            var lootboxPrizesResponse: LootboxPrizesResponse? = null
            try {
                val data = prizeService.claimPrize(spinId, "PRODUCTION", CountryPrefs.countryCode)

                val response = data.data

                if (data.success == true && response != null) {
                    val prizes = data.data as LootboxPrizesResponse

                    // Event 36 carries the prize count, event 35 the updated balance
                    EventBus.post(36, prizes.myPrizes ?: 0L)
                    EventBus.post(35, prizes.balance ?: 0L)
                    lootboxPrizesResponse = prizes
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            lootboxPrizesResponse
        }

    /**
     * Cursor and limit go to getMyPrizes unchanged. No events are posted when prizes are listed.
     */
    override suspend fun loadMyPrizes(cursor: String?, limit: Int) = withContext(coroutineDispatcherProvider.dispatcher()) {
        var response: MyPrizesResponse? = null
        try {
            val data = prizeService.getMyPrizes("PRODUCTION", cursor, limit)

            // The else branch makes a failed or empty reply explicit as null. An exception skips
            // the assignment and also leaves null.
            response = if (data.success == true && data.data != null) {
                data.data as MyPrizesResponse
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        response
    }

    /**
     * fillLoots runs on the cast response before it is returned. Otherwise the result matches
     * loadHomePage's handling, scoped to one lootbox id.
     */
    override suspend fun loadPrizeLootbox(lootboxId: String) = withContext(coroutineDispatcherProvider.dispatcher()) {
        try {
            val data = prizeService.getLootboxHome(lootboxId, "PRODUCTION", CountryPrefs.countryCode)

            val response = data.data

            if (data.success == true && response != null) {
                val responseTemp = data.data as PrizesHomePageResponse
                responseTemp.fillLoots()

                // Exits the withContext block with the response. Falling through the if or the
                // catch reaches the trailing null.
                return@withContext data.data as PrizesHomePageResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        null
    }

    /**
     * Returns the ticker payload without post-processing or events, or null on failure.
     */
    override suspend fun loadTicker() = withContext(coroutineDispatcherProvider.dispatcher()) {
        try {
            val data = prizeService.getPrizeTickers("PRODUCTION", CountryPrefs.countryCode)

            val response = data.data

            if (data.success == true && response != null) {
                return@withContext data.data as PrizesTickerResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        null
    }

    /**
     * Uses the same success check and fillLoots step as loadPrizeLootbox, but on the general
     * prizes home endpoint.
     */
    override suspend fun loadHomePage() = withContext(coroutineDispatcherProvider.dispatcher()) {
        try {
            val data = prizeService.getPrizesHome("PRODUCTION", CountryPrefs.countryCode)

            val response = data.data

            if (data.success == true && response != null) {
                val responseTemp = data.data as PrizesHomePageResponse
                responseTemp.fillLoots()
                return@withContext data.data as PrizesHomePageResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        null
    }
}
