// Part of the app's backend stand-in (stubs/server; see Server.kt): game leaderboards and their heartbeat
// (api2/W2eApi.kt), group scores and the guild scholarship (api2/UserApi.kt). The seed's "gameLeaderboards" are in the
// app's own shape (LeaderboardData), "gameScores" hold each user's best score on one, "w2eAppLocations" the apps a
// leaderboard's game is found by; a heartbeat from the game raises the user's score while the leaderboard runs.
package server

import com.cyderen.base.data.models.ScholarshipRequest
import com.cyderen.base.data.models.w2e.LeaderBoardListResponse
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import com.cyderen.base.data.models.w2e.UserData
import com.cyderen.base.data.models.w2e.UserScoreData
import com.cyderen.base.data.models.w2e.UserWinData

/** An app a game is found by (its location's type and name). */
class AppLocationRecord(var _id: String = "", var type: String = "", var name: String = "")

/** [user]'s best [score] on the leaderboard [leaderboardId], from the device and time of its last heartbeat. */
class GameScoreRecord(var leaderboardId: String = "", var user: String = "", var score: Long = 0, var deviceId: String = "", var lastUpdate: Long = 0)

/** A scholarship entry sent by [user]. */
class ScholarshipRecord(var user: String = "", var name: String = "", var age: String = "", var country: String = "",
                        var phoneNumber: String = "", var videolink: String = "", var at: String = "")

/** The scores of [leaderboardId], best first (known users only). */
fun Store.gameScores(leaderboardId: String): List<GameScoreRecord> =
    table<GameScoreRecord>("gameScores").filter { s -> s.leaderboardId == leaderboardId && users().any { it.id == s.user } }
        .sortedByDescending { it.score }

/** [user]'s score and rank on [leaderboardId] ("-" when they have none). */
fun Store.standing(leaderboardId: String, user: String): UserWinData {
    val scores = gameScores(leaderboardId)
    val rank = scores.indexOfFirst { it.user == user }
    return if (rank < 0) UserWinData("-", "-") else UserWinData(scores[rank].score.toString(), (rank + 1).toString())
}

fun registerLeaderboards(router: Router, store: Store) {
    fun board(id: String) = store.table<LeaderboardData>("gameLeaderboards").firstOrNull { it.leaderboardId == id }
        ?: throw Refused(404, "No such leaderboard.")

    // Pages from 1.
    router.get("v1/game/leaderboard/{leaderboardId}") { call ->
        val board = board(call.params.getValue("leaderboardId"))
        val size = call.int("size", 20)
        val page = store.gameScores(board.leaderboardId.orEmpty()).drop((call.int("page", 1) - 1).coerceAtLeast(0) * size).take(size)
        val users = page.map { store.user(it.user) }
        ok(LeaderBoardListResponse(board.leaderboardId, page.map { UserScoreData(it.user, it.score.toString()) },
            HashMap(users.associate { it.id to UserData(it.id, it.username, store.media.url(call, it.picture), it.email) })))
    }
    router.post("v1/game/leaderboard/{leaderboardId}/heartbeat") { call ->
        val me = call.user()
        val board = board(call.params.getValue("leaderboardId"))
        val body = call.body(LeaderboardHeartbeatRequest::class.java) ?: throw Refused(400, "No score.")
        val now = System.currentTimeMillis()
        if ((board.startTime ?: 0) > now || (board.endTime ?: 0).let { it in 1 until now }) return@post refusal("This leaderboard isn't running.")
        val scores = store.table<GameScoreRecord>("gameScores")
        val mine = scores.firstOrNull { it.leaderboardId == board.leaderboardId && it.user == me }
            ?: GameScoreRecord(board.leaderboardId.orEmpty(), me).also { scores += it }
        mine.score = maxOf(mine.score, body.score)
        mine.deviceId = body.deviceId
        mine.lastUpdate = body.lastUpdate
        ok(store.standing(mine.leaderboardId, me))
    }

    // A group's scores: the score of each user who shared a clip in it.
    router.get("v1/group/scores") { call ->
        val group = call.query["groupId"].orEmpty()
        val members = store.videos().filter { !it.deleted && group in it.groups }.map { it.user }.distinct()
        ok(HashMap(members.mapNotNull { id -> store.users().firstOrNull { it.id == id } }.associate { it.id to it.score }))
    }

    // A scholarship entry: one per user.
    router.post("v1/guild/scholarship/apply") { call ->
        val me = call.user()
        val body = call.body(ScholarshipRequest::class.java) ?: throw Refused(400, "No entry.")
        val entries = store.table<ScholarshipRecord>("scholarships")
        when {
            listOf(body.name, body.age, body.country, body.phoneNumber, body.videolink).any { it.isNullOrBlank() } -> refusal("Fill in every field.")
            entries.any { it.user == me } -> refusal("You have already applied.")
            else -> {
                entries += ScholarshipRecord(me, body.name, body.age, body.country, body.phoneNumber, body.videolink, store.now())
                ok(null)
            }
        }
    }
}
