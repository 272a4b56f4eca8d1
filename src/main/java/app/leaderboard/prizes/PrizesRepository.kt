/*
 * Declares the prize and lootbox calls as suspend functions, so callers must run them from a
 * coroutine. claimShare answers with a Boolean, while every other call returns a response object.
 */
package app.leaderboard.prizes

import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.model.MyPrizesResponse
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse

/** The prizes and lootbox calls PrizesViewModel makes: PrizesRepositoryImpl. A null result means the call failed. */
interface PrizesRepository {
    suspend fun claimShare(type: String): Boolean
    /**
     * Only spinId is required; userLootboxId may be null.
     */
    suspend fun claimLootbox(spinId: String, userLootboxId: String?): LootboxPrizesResponse?
    suspend fun claimPrizeLootbox(spinId: String): LootboxPrizesResponse?
    suspend fun loadMyPrizes(cursor: String?, limit: Int): MyPrizesResponse?
    suspend fun loadPrizeLootbox(lootboxId: String): PrizesHomePageResponse?
    suspend fun loadTicker(): PrizesTickerResponse?
    suspend fun loadHomePage(): PrizesHomePageResponse?
}
