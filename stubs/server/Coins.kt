// Part of the app's backend stand-in (stubs/server; see Server.kt): glip coins (the glip-coin info and leaderboard,
// tipping and the tip leaderboards of api2/UserApi.kt). The seed's "coins" array holds each user's balance (and the
// part of it that came as rewards, which can't be moved); every change is also kept in the "coinLedger" table, which
// the period leaderboards sum. A tip moves coins from the sender to the video's creator and is kept in the "tips"
// table that the video's tips (Feed.kt) list. The coin info names the store's coin packs (the seed's "playProducts",
// Play product ids) that the buy sheet asks billing for; no store answers here, so none is paid.
package server

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.leaderboard.LeaderBoardUserData
import com.cyderen.base.data.models.leaderboard.LeaderboardResponse
import com.cyderen.base.data.models.leaderboard.TipLeaderBoardUserData
import com.cyderen.base.data.models.leaderboard.TipLeaderboard
import com.cyderen.base.data.models.leaderboard.TipLeaderboardResponse
import com.cyderen.base.data.models.leaderboard.UserCompact
import java.time.Duration
import java.time.Instant
import tv.heyo.app.glip.models.GcInfoResponse

/** A user's coins: [balance] in all, [reward] of it given as rewards (not transferable). */
class CoinRecord(var user: String = "", var balance: Long = 0, var reward: Long = 0)

/** One change of a user's coins; [at] empty for the seed's balances (counted as made at the server's start). */
class CoinLedgerRecord(var user: String = "", var amount: Long = 0, var reason: String = "", var at: String = "")

/** An answer the app reads as refused, with the reason it shows (a 200 answer, as the app reads the message). */
fun refusal(message: String) = MasterResponse<Any>(null, false, message)

fun Store.coins(user: String): CoinRecord {
    val all = table<CoinRecord>("coins")
    return all.firstOrNull { it.user == user } ?: CoinRecord(user).also { all += it }
}

/** Adds [amount] (less than zero takes) to [user]'s coins, noting why. */
fun Store.credit(user: String, amount: Long, reason: String, reward: Boolean = false) {
    val coins = coins(user)
    coins.balance += amount
    if (reward) coins.reward += amount
    table<CoinLedgerRecord>("coinLedger") += CoinLedgerRecord(user, amount, reason, now())
}

/** Takes [amount] from [user] for [reason]; false when the balance is short. */
fun Store.charge(user: String, amount: Long, reason: String): Boolean {
    val coins = coins(user)
    if (coins.balance < amount) return false
    credit(user, -amount, reason)
    coins.reward = minOf(coins.reward, coins.balance)
    return true
}

/** The app's compact profile of [this] record. */
fun UserRecord.toCompact(call: Call, store: Store, uid: Int? = null) = UserCompact(
    bio = bio, privacy = privacy, videos = store.videos().count { it.user == id && !it.deleted }, picture = store.media.url(call, picture),
    uid = uid, score = score.toInt(), followers = store.followers(id).size, following = following.size,
    followed = call.userId?.let { id in store.user(it).following } == true, pictureUri = store.media.url(call, picture),
    email = email, username = username,
)

fun Store.compacts(call: Call, ids: Collection<String>): Map<String, UserCompact> =
    ids.distinct().mapNotNull { id -> users().firstOrNull { it.id == id } }.associate { it.id to it.toCompact(call, this) }

fun registerCoins(router: Router, store: Store) {
    val started = Instant.now()
    // The seed's balances stand in the ledger as made at the start.
    store.table<CoinRecord>("coins").forEach { store.table<CoinLedgerRecord>("coinLedger") += CoinLedgerRecord(it.user, it.balance, "seed") }

    router.get("blockchain/v1/glip-coin/info") { call ->
        val coins = store.coins(call.user())
        val packs = store.seed.getAsJsonArray("playProducts")?.map { it.asString }.orEmpty()
        ok(GcInfoResponse(coins.balance, coins.balance - coins.reward, coins.reward, playProducts = packs))
    }

    // Coins earned in the period (daily, weekly, monthly; else all time), most first; pages from 0.
    router.get("blockchain/v1/glip-coin/leaderboard") { call ->
        val days = when (call.query["time"]) { "daily" -> 1L; "weekly" -> 7L; "monthly" -> 30L; else -> null }
        val since = days?.let { Instant.now().minus(Duration.ofDays(it)) }
        val earned = store.table<CoinLedgerRecord>("coinLedger")
            .filter { it.amount > 0 && (since == null || (if (it.at.isEmpty()) started else Instant.parse(it.at)) >= since) }
            .groupBy { it.user }.mapValues { (_, list) -> list.sumOf { it.amount } }
            .filterKeys { id -> store.users().any { it.id == id } }
            .entries.sortedByDescending { it.value }
        val size = call.int("size", 20)
        val page = earned.drop(call.int("page", 0) * size).take(size)
        val me = call.userId
        val mine = earned.indexOfFirst { it.key == me }
        ok(LeaderboardResponse(
            page.map { LeaderBoardUserData(it.key, it.value.toString(), (earned.indexOf(it) + 1).toString()) },
            store.compacts(call, page.map { it.key }),
            me?.let { LeaderBoardUserData(it, if (mine < 0) "0" else earned[mine].value.toString(), if (mine < 0) "-1" else (mine + 1).toString()) },
        ))
    }

    // A tip to a video's creator: the coins move at once, and the video's tips list it.
    router.post("blockchain/v1/glip-coin/tip-btx") { call ->
        val me = store.user(call.user())
        val amount = call.query["amount"]?.toDoubleOrNull()?.toLong() ?: 0L
        val video = store.video(call.query["videoId"].orEmpty())
        val to = store.user(call.query["toUser"]?.takeIf { it.isNotEmpty() } ?: video.user)
        when {
            amount <= 0 -> refusal("Choose how many coins to tip.")
            to.id == me.id -> refusal("You can't tip yourself.")
            store.coins(me.id).let { it.balance - it.reward } < amount -> refusal("Not enough GC to tip.")
            else -> {
                store.charge(me.id, amount, "tip:${video.id}")
                store.credit(to.id, amount, "tipped:${video.id}")
                val btxType = call.int("btxType", 0)
                store.table<TipRecord>("tips") += TipRecord(video.id, me.id, amount.toInt(), btxType)
                store.notify(to.id, me.id, "tip", video.id, "${me.username} tipped $amount GC on your clip")
                MasterResponse<Any>(null, true, "Sent $amount GC to ${to.username}")
            }
        }
    }

    // Tippers (who gave most) or earners (whose clips got most): tips of btxType 1 are the locked ones.
    router.get("v1/tips/leaderboard") { call ->
        val tips = store.table<TipRecord>("tips")
        val earners = call.query["type"] == "earners"
        fun board(list: List<TipRecord>): TipLeaderboard {
            val ranked = list.groupBy { if (earners) store.videos().firstOrNull { v -> v.id == it.videoId }?.user.orEmpty() else it.user }
                .filterKeys { it.isNotEmpty() }.mapValues { (_, l) -> l.sumOf { it.amount } }.entries.sortedByDescending { it.value }
            val me = call.userId
            val mine = ranked.indexOfFirst { it.key == me }
            return TipLeaderboard(
                ranked.mapIndexed { i, e -> TipLeaderBoardUserData(e.key, e.value.toString(), (i + 1).toString()) },
                me?.let { TipLeaderBoardUserData(it, if (mine < 0) "0" else ranked[mine].value.toString(), if (mine < 0) "-1" else (mine + 1).toString()) },
            )
        }
        val ids = tips.flatMap { listOf(it.user, store.videos().firstOrNull { v -> v.id == it.videoId }?.user.orEmpty()) }
        ok(TipLeaderboardResponse(board(tips.filter { it.btxType != 1 }), board(tips.filter { it.btxType == 1 }), board(tips),
            store.compacts(call, ids.filter { it.isNotEmpty() })))
    }
}
