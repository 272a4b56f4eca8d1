// Part of the app's backend stand-in (stubs/server; see Server.kt): watch-to-earn (api2/W2eApi.kt): the home with
// its payers, jobs and tasks, task submits, the games home and its submit, app tracking, BTX early access, and the
// AI-chat conversation start of api2/UserApi.kt. The seed's "w2ePayers", "w2eJobs", "w2eTasks" and "w2eCurrencies"
// are in the app's own shape; what each user did is kept in "w2eProgress" (a task done, or with no task: a job paid
// out). A job's payout in glip coins (currency "gc") is paid when its last task is done.
package server

import com.cyderen.base.data.models.w2e.CurrencyData
import com.cyderen.base.data.models.w2e.DownloadInfo
import com.cyderen.base.data.models.w2e.FetchUsageStatsResponse
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.LeaderBoardHomePageResponse
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.Progress
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import com.cyderen.base.data.models.w2e.TaskSubmitResponse
import com.cyderen.base.data.models.w2e.UsageStatsRequestBody
import com.cyderen.base.data.models.w2e.W2EHomePageResponse
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.games.model.Game
import tv.heyo.app.feature.games.model.GamesResponse
import tv.heyo.app.feature.games.model.SubmitGamesResponse

/** [user] did the task [taskId] of [jobId]; with an empty [taskId], the job was paid out. */
class W2eProgressRecord(var user: String = "", var jobId: String = "", var taskId: String = "", var at: String = "")

/** A game of the games home whose payout [user] got. */
class GameAwardRecord(var user: String = "", var gameId: String = "")

/** Time [user] spent in an app (type and name of its location), as the app tracked it. */
class AppTrackRecord(var user: String = "", var type: String = "", var name: String = "", var start: Long = 0, var end: Long = 0, var foreground: Long = 0)

/** A BTX pre-registration. */
class BtxRegistrationRecord(var user: String = "", var phone: String = "", var at: String = "")

/** An AI-chat conversation a user started with another user's agent. */
class AiChatRecord(var id: String = "", var user: String = "", var with: String = "", var at: String = "")

fun registerW2e(router: Router, store: Store) {
    val payers = store.table<Payer>("w2ePayers")
    val jobs = store.table<JobData>("w2eJobs")
    val tasks = store.table<TaskData>("w2eTasks")
    val progress = store.table<W2eProgressRecord>("w2eProgress")

    fun done(me: String, jobId: String, taskId: String) = progress.any { it.user == me && it.jobId == jobId && it.taskId == taskId }
    fun jobDone(me: String, job: JobData) = job.tasks.orEmpty().all { done(me, job.id, it.taskId) }
    fun completed(yes: Boolean) = if (yes) "completed" else "pending"

    // The home: payers (filterPayers: payer ids, comma-separated), their jobs (filterJobs: a job's id, as a quiz link sends it) and tasks,
    // with the user's progress; and the game leaderboards with the user's standing.
    router.get("blockchain/v1/glip/watch-to-earn/user/home") { call ->
        val me = call.user()
        val onlyPayers = call.query["filterPayers"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val onlyJobs = call.query["filterJobs"].orEmpty()
        val shownJobs = jobs.filter { onlyJobs.isEmpty() || it.id == onlyJobs }
        val shownPayers = payers.filter { onlyPayers.isEmpty() || it.id in onlyPayers || it.companyId in onlyPayers }.map { payer ->
            val ids = payer.jobIds.orEmpty().filter { id -> shownJobs.any { it.id == id } }
            payer.copy(jobIds = ids, thumbnail = store.media.url(call, payer.thumbnail), logo = store.media.url(call, payer.logo),
                progress = Progress(ids.count { id -> jobDone(me, shownJobs.first { it.id == id }) }, ids.size), jobList = null)
        }
        val jobMap = shownJobs.filter { job -> shownPayers.any { job.id in it.jobIds.orEmpty() } }.associate { job ->
            job.id to job.copy(image = store.media.url(call, job.image), status = completed(jobDone(me, job)),
                isPaidOut = done(me, job.id, ""), taskList = null)
        }
        val taskMap = HashMap<String, HashMap<String, TaskData>>()
        for (job in jobMap.values) for (ref in job.tasks.orEmpty()) {
            val task = tasks.firstOrNull { it.id == ref.taskId && it.type == ref.type } ?: continue
            task.jobId = job.id
            taskMap.getOrPut(ref.type) { HashMap() }[ref.taskId] =
                task.copy(thumbnail = store.media.url(call, task.thumbnail), status = completed(done(me, job.id, task.id)),
                    videoUrl = task.videoUrl?.mapValuesTo(HashMap()) { store.media.url(call, it.value) })
        }
        ok(W2EHomePageResponse(shownPayers, HashMap(store.table<CurrencyData>("w2eCurrencies").associateBy { it.id.orEmpty() }),
            HashMap(jobMap), taskMap, store.leaderboardHome(call)))
    }

    // A task done: an MCQ's chosen options (indices) must be the right ones; the job's last task pays the job out.
    router.post("blockchain/v1/glip/watch-to-earn/user/task") { call ->
        val me = call.user()
        val body = call.body(TaskRequestBody::class.java) ?: throw Refused(400, "No task.")
        val job = jobs.firstOrNull { it.id == body.jobId } ?: throw Refused(404, "No such job.")
        if (job.tasks.orEmpty().none { it.taskId == body.taskId }) throw Refused(404, "No such task in this job.")
        val task = tasks.first { it.id == body.taskId }
        if (done(me, job.id, task.id)) return@post refusal(task.completeText?.ifEmpty { null } ?: "This task is already done.")
        val options = task.options.orEmpty()
        if (options.isNotEmpty()) {
            val chosen = (body.answer as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toInt() }.toSet()
            if (chosen != options.indices.filter { options[it].correct == true }.toSet()) return@post refusal("That's not the right answer. Try again!")
        }
        progress += W2eProgressRecord(me, job.id, task.id, store.now())
        val jobCompleted = jobDone(me, job)
        if (jobCompleted && !done(me, job.id, "")) {
            progress += W2eProgressRecord(me, job.id, "", store.now())
            job.payout?.takeIf { it.currencyId == "gc" }?.let { store.credit(me, it.amount ?: 0, "job:${job.id}", reward = true) }
        }
        ok(TaskSubmitResponse(true, jobCompleted))
    }

    // The games home: the seed's "playGames", each with whether the user got its payout, and the user's balance.
    val games = store.table<Game>("playGames")
    val awards = store.table<GameAwardRecord>("gameAwards")
    router.get("blockchain/v1/glip/games/home") { call ->
        val me = call.user()
        ok(GamesResponse(games.map { game ->
            game.copy(gameImage = store.media.url(call, game.gameImage), gameCoverImage = store.media.url(call, game.gameCoverImage),
                gameVideo = store.media.url(call, game.gameVideo), gcAwarded = awards.any { it.user == me && it.gameId == game.id })
        }, store.coins(me).balance.toString()))
    }
    // The games the user played (payerIds: their ids, comma-separated): each not yet paid pays its GC payout.
    router.post("blockchain/v1/glip/games/submit") { call ->
        val me = call.user()
        val ids = call.query["payerIds"].orEmpty().split(',').map { it.trim() }
        val fresh = games.filter { it.id in ids && awards.none { a -> a.user == me && a.gameId == it.id } }
        val total = fresh.sumOf { it.gcPayout?.toLongOrNull() ?: 0L }
        fresh.forEach { awards += GameAwardRecord(me, it.id) }
        if (total > 0) store.credit(me, total, "games:${fresh.joinToString(",") { it.id }}", reward = true)
        ok(if (fresh.isEmpty()) SubmitGamesResponse(false, "No new game played") else SubmitGamesResponse(true, "$total GC added"))
    }

    // App tracking: the tracked time is kept; "last" answers the apps to track and when the user last sent.
    val tracks = store.table<AppTrackRecord>("appTracks")
    router.post("blockchain/v1/glip/app-track/post") { call ->
        val me = call.user()
        val body = call.body(UsageStatsRequestBody::class.java) ?: throw Refused(400, "No tracks.")
        body.appTracks.forEach {
            tracks += AppTrackRecord(me, it.appLocation.type.orEmpty(), it.appLocation.name.orEmpty(), it.track.timePeriodStart ?: 0,
                it.track.timePeriodEnd ?: 0, it.track.foregroundTime ?: 0)
        }
        ok(body.appTracks.size)
    }
    router.get("blockchain/v1/glip/app-track/last") { call ->
        val me = call.user()
        val apps = payers.mapNotNull { it.downloadInfo } + store.table<AppLocationRecord>("w2eAppLocations").map { DownloadInfo(it.type, it.name) }
        ok(FetchUsageStatsResponse(apps.distinct(), tracks.filter { it.user == me }.maxOfOrNull { it.end } ?: 0L, System.currentTimeMillis()))
    }

    // BTX early access: the seed's "btxInfo", with the user's registration; a phone is asked for until given.
    val registrations = store.table<BtxRegistrationRecord>("btxRegistrations")
    fun registration(me: String) = registrations.firstOrNull { it.user == me }
    router.get("blockchain/v1/games/btx/early-access-info") { call ->
        val mine = registration(call.user())
        val info = store.gson.fromJson(store.seed.getAsJsonObject("btxInfo"), BtxInfoResponse::class.java)
        ok(info.copy(video = store.media.url(call, info.video), topBanner = store.media.url(call, info.topBanner),
            bannerImage = store.media.url(call, info.bannerImage), isPreRegistered = mine != null, askPhoneNumber = mine != null && mine.phone.isEmpty()))
    }
    fun preRegistered(call: Call) =
        PreRegisterResponse(store.seed.getAsJsonObject("btxInfo")?.get("preRegisterUrl")?.asString.orEmpty(), registration(call.user()) != null)
    router.post("blockchain/v1/games/btx/pre-register") { call ->
        val me = call.user()
        if (registration(me) == null) registrations += BtxRegistrationRecord(me, "", store.now())
        ok(preRegistered(call))
    }
    router.put("blockchain/v1/games/btx/pre-register") { call ->
        val me = call.user()
        val phone = call.query["phone"].orEmpty().trim()
        if (!Regex("""\+?\d{8,15}""").matches(phone)) return@put refusal("Enter a valid phone number.")
        (registration(me) ?: BtxRegistrationRecord(me, at = store.now()).also { registrations += it }).phone = phone
        ok(preRegistered(call))
    }

    // AI chat: a plain stand-in (there is no agent's mind here): it opens a conversation record and answers its id.
    router.post("blockchain/v1/ai-chat/initiate-conversation") { call ->
        val me = call.user()
        val with = store.user(call.query["userId"].orEmpty()).id
        val chats = store.table<AiChatRecord>("aiChats")
        val chat = chats.firstOrNull { it.user == me && it.with == with } ?: AiChatRecord(store.newId(), me, with, store.now()).also { chats += it }
        ok(chat.id)
    }
}

/** The leaderboard part of the watch-to-earn home (Leaderboards.kt keeps the scores). */
private fun Store.leaderboardHome(call: Call): LeaderBoardHomePageResponse {
    val boards = table<com.cyderen.base.data.models.w2e.LeaderboardData>("gameLeaderboards")
    return LeaderBoardHomePageResponse(boards.map { it.copy(logo = media.url(call, it.logo), prizePoolImage = media.url(call, it.prizePoolImage)) },
        call.userId?.let { me -> HashMap(boards.associate { it.leaderboardId.orEmpty() to standing(it.leaderboardId.orEmpty(), me) }) } ?: HashMap(),
        HashMap(table<AppLocationRecord>("w2eAppLocations").associate { it._id to DownloadInfo(it.type, it.name) }))
}
