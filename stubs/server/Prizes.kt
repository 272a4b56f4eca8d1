// Part of the app's backend stand-in (stubs/server; see Server.kt): prizes and lootboxes (api2/PrizeApi.kt) and the
// daily loot box (the loots calls of api2/UserApi.kt). The seed's "prizeLoots" are what a lootbox can yield,
// "prizeLootboxes" the boxes the prize home offers (bought with coins), "userPrizes" what users have won (a prize of
// category "lootbox" is a box still to open); "dailyLoots" are what the daily box can give and "lootClaims" who got
// what. A box opened draws one of its loots by weight and records it for the user; coin and coupon loots are theirs at
// once (a coupon shows its code).
package server

import com.cyderen.base.data.models.MasterResponse
import java.time.Duration
import java.time.Instant
import kotlin.random.Random
import tv.heyo.app.data.model.lootbox.AvailableLootsResponse
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import tv.heyo.app.data.model.lootbox.LootBoxPrize
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.data.model.lootbox.LootboxClaim
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.leaderboard.model.ClaimShareGcResponse
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.model.MyPrizesResponse
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse
import tv.heyo.app.feature.leaderboard.model.ShareData

/** What a box can yield: coins ([type] "coin", [value] of them), a coupon (its [coupon] code), an item or a lootbox. */
class LootRecord(
    var _id: String = "",
    var title: String = "",
    var description: String = "",
    var lootImageUri: String = "",
    var rarity: String = "common",
    var type: String = "coin",
    var value: Long = 0,
    var currency: String = "GC",
    var couponTitle: String = "",
    var coupon: String = "",
    var category: String = "",
    var lootboxId: String = "",
    var weight: Int = 1,
)

/** A box on the prize home: bought for [price] coins, it yields one of [available_loot]. */
class LootboxRecord(
    var _id: String = "",
    var title: String = "",
    var description: String = "",
    var imageUri: String = "",
    var videoUri: String = "",
    var purchaseButtonText: String = "Open",
    var purchaseDescription: String = "",
    var type: String = "",
    var price: Int = 0,
    var available_loot: MutableList<String> = ArrayList(),
)

/** A prize [user] won: the loot [lootId] from the box [lootboxId]; [claimed] once taken (a box: once opened). */
class UserPrizeRecord(
    var _id: String = "",
    var user: String = "",
    var lootId: String = "",
    var lootboxId: String = "",
    var claimed: Boolean = false,
    var shared: Boolean = false,
    var createdAt: String = "",
)

/** One daily box [userId] opened, giving the loot [lootBoxId]. */
class LootClaimRecord(
    var userId: String = "",
    var type: String = "",
    var value: String = "",
    var currency: String = "",
    var lootBoxId: String = "",
    var createdAt: String = "",
)

/** The coins a shared prize gives, once. */
private const val SHARE_REWARD = 10L

/** The time between two daily boxes. */
private val DAILY = Duration.ofHours(24)

fun registerPrizes(router: Router, store: Store) {
    val loots = store.table<LootRecord>("prizeLoots")
    val boxes = store.table<LootboxRecord>("prizeLootboxes")
    val prizes = store.table<UserPrizeRecord>("userPrizes")

    fun loot(id: String) = loots.firstOrNull { it._id == id } ?: throw Refused(404, "No such loot.")
    /** [user]'s prizes, less the boxes they opened. */
    fun prizesOf(user: String) = prizes.filter { it.user == user && !(it.claimed && loot(it.lootId).category == "lootbox") }
    fun draw(ids: List<String>): LootRecord {
        val pool = ids.map { loot(it) }
        var pick = Random.nextInt(pool.sumOf { it.weight.coerceAtLeast(1) })
        return pool.first { pick -= it.weight.coerceAtLeast(1); pick < 0 }
    }
    fun lootboxOf(box: LootboxRecord, call: Call) = Lootbox(box.title, box.description, store.media.url(call, box.imageUri),
        store.media.url(call, box.videoUri), box.purchaseButtonText, box.purchaseDescription, box.type, box._id, box.price, null, null,
        box.available_loot)
    fun home(call: Call, shown: List<LootboxRecord>): PrizesHomePageResponse {
        val me = call.user()
        val home = store.seed.getAsJsonObject("prizeHome")
        return PrizesHomePageResponse(prizesOf(me).size.toLong(), store.coins(me).balance,
            home?.get("banner")?.asString?.let { store.media.url(call, it) }.orEmpty(), shown.map { lootboxOf(it, call) },
            HashMap(shown.flatMap { it.available_loot }.distinct().associateWith { id ->
                loot(id).let { LootBoxPrize(it.title, store.media.url(call, it.lootImageUri), it.rarity, it._id) }
            }), home?.get("earnDeeplink")?.asString.orEmpty())
    }
    fun myPrizeOf(prize: UserPrizeRecord, call: Call): MyPrize {
        val loot = loot(prize.lootId)
        val box = boxes.firstOrNull { it._id == prize.lootboxId }
        val open = loot.category == "lootbox"
        return MyPrize(loot.title, loot.rarity, loot.description, loot.couponTitle, if (prize.claimed) loot.coupon else "",
            store.media.url(call, loot.lootImageUri), store.media.url(call, box?.imageUri), loot.type,
            if (prize.claimed) (if (loot.coupon.isEmpty()) "" else "View code") else if (open) "Open" else "Claim",
            store.media.url(call, box?.videoUri), prize._id, loot._id, loot.category,
            prize.claimed)
    }
    /** Gives [prize] to its user: coins are paid, a coupon shows its code. */
    fun take(prize: UserPrizeRecord) {
        val loot = loot(prize.lootId)
        prize.claimed = true
        if (loot.type == "coin") store.credit(prize.user, loot.value, "prize:${prize._id}", reward = true)
    }
    /** Draws one of [box]'s loots for [me] and records it as their prize; coins and coupons are theirs at once. */
    fun open(me: String, box: LootboxRecord): UserPrizeRecord {
        val prize = UserPrizeRecord(store.newId(), me, draw(box.available_loot)._id, box._id, createdAt = store.now())
        prizes += prize
        if (loot(prize.lootId).type in setOf("coin", "coupon")) take(prize)
        return prize
    }
    fun won(call: Call, prize: UserPrizeRecord): LootboxPrizesResponse {
        val me = call.user()
        val loot = loot(prize.lootId)
        return LootboxPrizesResponse(listOf(myPrizeOf(prize, call)), prizesOf(me).size.toLong(), store.coins(me).balance,
            ShareData("I won ${loot.title} on glip!", store.media.url(call, loot.lootImageUri), SHARE_REWARD))
    }

    router.get("blockchain/v1/prize/home") { call -> ok(home(call, boxes)) }
    router.get("blockchain/v1/prize/home/lootbox/{lootboxId}") { call ->
        ok(home(call, boxes.filter { it._id == call.params["lootboxId"] }.ifEmpty { throw Refused(404, "No such lootbox.") }))
    }
    // What everyone won lately.
    router.get("blockchain/v1/prize/home/tickers") { call ->
        ok(PrizesTickerResponse(prizes.sortedByDescending { it.createdAt }.take(10).mapNotNull { p ->
            store.users().firstOrNull { it.id == p.user }?.let { "${it.username} won ${loot(p.lootId).title}" }
        }, 30))
    }
    // The user's prizes, newest first, by lastId; the boxes still to open come with the first page.
    router.get("blockchain/v1/prize/user") { call ->
        val me = call.user()
        val mine = prizesOf(me).sortedByDescending { it.createdAt }
        val (unopened, rest) = mine.partition { loot(it.lootId).category == "lootbox" }
        val lastId = call.query["lastId"].orEmpty()
        val page = rest.drop(if (lastId.isEmpty()) 0 else rest.indexOfFirst { it._id == lastId } + 1).take(call.int("size", 10))
        ok(MyPrizesResponse(page.map { myPrizeOf(it, call) }, if (lastId.isEmpty()) unopened.map { myPrizeOf(it, call) } else emptyList(),
            page.lastOrNull()?._id ?: lastId))
    }
    // Opens a box: one the user won (signature: that prize's id), else one bought for its price.
    router.post("blockchain/v1/prize/lootbox/{lootboxId}") { call ->
        val me = call.user()
        val box = boxes.firstOrNull { it._id == call.params["lootboxId"] } ?: throw Refused(404, "No such lootbox.")
        val owned = call.query["signature"]?.let { id -> prizes.firstOrNull { it._id == id && it.user == me && !it.claimed } }
        if (owned == null && !store.charge(me, box.price.toLong(), "lootbox:${box._id}")) return@post refusal("Not enough GC to open ${box.title}.")
        owned?.claimed = true
        ok(won(call, open(me, box)))
    }
    // Claims a prize; a won box (category "lootbox") opens: one of its loots is drawn, as buying it does.
    router.post("blockchain/v1/prize/user/{prizeId}") { call ->
        val me = call.user()
        val prize = prizes.firstOrNull { it._id == call.params["prizeId"] && it.user == me } ?: throw Refused(404, "No such prize.")
        if (prize.claimed) return@post refusal("This prize is already claimed.")
        take(prize)
        val box = boxes.firstOrNull { loot(prize.lootId).category == "lootbox" && it._id == loot(prize.lootId).lootboxId }
        ok(won(call, box?.let { open(me, it) } ?: prize))
    }
    router.get("blockchain/v1/prize/user/claim-social-share/{prizeId}") { call ->
        val me = call.user()
        val prize = prizes.firstOrNull { it._id == call.params["prizeId"] && it.user == me } ?: throw Refused(404, "No such prize.")
        if (prize.shared) return@get refusal("Sharing this prize was already rewarded.")
        prize.shared = true
        store.credit(me, SHARE_REWARD, "share:${prize._id}", reward = true)
        ok(ClaimShareGcResponse(store.coins(me).balance))
    }

    // The daily box: one a day; what it gave is kept and listed.
    val daily = store.table<LootRecord>("dailyLoots")
    val claims = store.table<LootClaimRecord>("lootClaims")
    fun dailyLoot(it: LootRecord, call: Call) = Lootbox(it.title, it.description, store.media.url(call, it.lootImageUri), type = it.type, id = it._id)
    fun nextIn(me: String): Long = claims.filter { it.userId == me }.maxOfOrNull { Instant.parse(it.createdAt) }
        ?.let { Duration.between(Instant.now(), it.plus(DAILY)).seconds.coerceAtLeast(0) } ?: 0
    router.get("v1/loots/available") { call ->
        val wait = nextIn(call.user())
        val banner = store.seed.getAsJsonObject("prizeHome")?.get("dailyBanner")?.asString
        ok(AvailableLootsResponse(wait.toInt(), store.media.url(call, banner), if (wait > 0) emptyList() else daily.take(1).map { dailyLoot(it, call) },
            daily.map { dailyLoot(it, call) }))
    }
    router.post("v1/loots/claim") { call ->
        val me = call.user()
        if (nextIn(me) > 0) return@post MasterResponse<Any>(null, false, "Your next box opens tomorrow.")
        var pick = Random.nextInt(daily.sumOf { it.weight.coerceAtLeast(1) })
        val loot = daily.first { pick -= it.weight.coerceAtLeast(1); pick < 0 }
        val claim = LootClaimRecord(me, loot.type, loot.value.toString(), loot.currency, loot._id, store.now())
        claims += claim
        if (loot.type == "coin") store.credit(me, loot.value, "daily:${loot._id}", reward = true)
        ok(ClaimLootboxResponse(claim.toClaim(), daily.associate { it._id to dailyLoot(it, call) }))
    }
    router.get("v1/loots/claimed") { call ->
        val user = call.query["userId"]
        val shown = claims.filter { user.isNullOrEmpty() || it.userId == user }.sortedByDescending { it.createdAt }
        ok(ClaimedLootsResponse(shown.map { it.toClaim() }, daily.associate { it._id to dailyLoot(it, call) },
            store.compacts(call, shown.map { it.userId })))
    }
}

private fun LootClaimRecord.toClaim() = LootboxClaim(userId, type, value, currency, lootBoxId, createdAt)
