/*
 * Tests W2EApi, taken from Koin, against the server.Backend rule's server, signed in through
 * signInAs. Each test starts from freshApp with the cached GC info cleared. The tests then read
 * payers, submit tasks, redeem games and send a leaderboard heartbeat, and check how each write
 * shows up in the next read. The names, counts and balances expected are the ones that server
 * serves for the numbers signed in.
 */
package tv.heyo.app.feature.w2e

import app.selvedex.ui.GcManager
import app.w2e.W2EApi
import com.cyderen.base.data.models.w2e.LeaderboardHeartbeatRequest
import com.cyderen.base.data.models.w2e.TaskRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.freshApp
import server.signInAs

/**
 * Against the app's backend stand-in (stubs/server), started in this run, through the Koin-built W2EApi: the
 * watch-to-earn payers with the user's progress, a task done that completes its job and pays it out, the games home
 * and its submit, and a game leaderboard that a heartbeat changes.
 */
@RunWith(RobolectricTestRunner::class)
class BackendW2eTest {

    @get:Rule
    val backend = server.Backend()
    /**
     * A getter, so each use looks W2EApi up in the Koin context live at that moment, not in one
     * captured when the test instance was made.
     */
    private val w2e get() = GlobalContext.get().get<W2EApi>()

    @Before
    fun signIn() {
        freshApp()
        // Cleared so that getGcInfo later gives this test's balance, not a value cached before.
        GcManager.cachedGcInfo = null
        signInAs("+15550100001")
    }

    /**
     * The first payer's first job, fetched again on each call so that it reflects the latest
     * submit.
     */
    private fun guide() = runBlocking { w2e.fetchPayers(null, null) }.first().jobList!!.first()

    @Test
    fun aCompletedTaskChangesTheJobsProgressAndTheBalance() = runBlocking {
        val payers = w2e.fetchPayers(null, null)
        assertEquals(listOf("Valorant Academy", "Cozy Farm Studio"), payers.map { it.name })
        // Before the task, the first payer has 0 of 2 jobs done.
        assertEquals(0 to 2, payers[0].progress!!.let { it.done to it.total })
        assertEquals(listOf("completed", "pending"), guide().taskList!!.map { it.status })

        // Answer index 1 to task t2 of job j1 is refused with a message; index 0 then succeeds
        // with an empty message.
        assertEquals(false to "That's not the right answer. Try again!", w2e.submitTask(TaskRequestBody("j1", "t2", "mcq_task", listOf(1))))
        assertEquals(true to "", w2e.submitTask(TaskRequestBody("j1", "t2", "mcq_task", listOf(0))))

        // With both tasks completed, the job becomes completed, the payer's progress goes to 1 of
        // 2 and the balance reads 540.
        assertEquals(listOf("completed", "completed"), guide().taskList!!.map { it.status })
        assertEquals("completed", guide().status)
        assertEquals(1 to 2, w2e.fetchPayers(null, null)[0].progress!!.let { it.done to it.total })
        assertEquals(540L, GcManager.getGcInfo()!!.gcBalance)
    }

    @Test
    fun playedGamesPayTheirCoinsOnce() = runBlocking {
        val games = w2e.fetchGames()!!
        assertEquals(listOf("Valorant", "Stardew Valley", "Celeste"), games.games.map { it.gameName })
        // Only the second game has its coins already paid.
        assertEquals(listOf(false, true, false), games.games.map { it.gcAwarded })

        // Submitting g1 and g2 pays 50 GC, a repeat of g1 pays nothing, and the balance then reads
        // 550.
        assertEquals(true to "50 GC added", w2e.redeemCode("g1, g2"))
        assertEquals(false to "No new game played", w2e.redeemCode("g1"))
        assertEquals("550", w2e.fetchGames()!!.gcBalance)
    }

    @Test
    fun aHeartbeatRaisesTheUsersPlaceOnTheGameLeaderboard() = runBlocking {
        assertEquals(listOf("mira", "kesh", "tobi"), w2e.fetchUserScores("lb1", 1, 10).map { it.name })
        assertEquals(listOf("1", "2"), w2e.fetchLeaderboard().map { it.leaderboardId!!.removePrefix("lb") })

        // A second user sends 990 on lb1, above the top score of 920, so that user ranks first and
        // the others each move down one place.
        signInAs("+15550100002")
        assertEquals(true to "", w2e.sendHeartbeat("lb1", LeaderboardHeartbeatRequest(990, "device-1", System.currentTimeMillis(), "")))
        assertEquals(listOf("tobi|990|1", "mira|920|2", "kesh|880|3"), w2e.fetchUserScores("lb1", 1, 10).map { "${it.name}|${it.score}|${it.rank}" })
    }
}
