/*
 * Tests W2EViewModel's leaderboard paging against a JDK HttpServer on localhost:8080 that serves
 * fixed pages of scores and records each request URI. The load extension calls getUserLeaderBoard,
 * then pumps the main looper until userScores has emitted once more. It counts emissions through
 * the observer that viewModel() adds. The tests check that pages are appended with running ranks
 * and stop at an empty page, and that a reset starts again at page 1. They also check that a
 * reload during the first load does not list it twice, and that the signed-in user's cached entry
 * heads the list.
 */
package tv.heyo.app.feature.w2e.viewmodel

import android.os.Looper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.cyderen.base.data.models.w2e.LeaderboardData
import com.cyderen.base.data.models.w2e.UserWinData
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The watch-to-earn leaderboard pages in scores through the Koin-built view model and repository. */
@RunWith(RobolectricTestRunner::class)
class W2EViewModelTest {

    /**
     * Page 1 has two scores and page 2 has one; any other page gives an empty list.
     */
    private val pages = mapOf(
        1 to """[{"userId":"a","score":"90"},{"userId":"b","score":"80"}]""",
        2 to """[{"userId":"c","score":"70"}]"""
    )
    /**
     * Written from the server's thread and read from the test thread, hence a thread-safe list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
        createContext("/api/v1/game/leaderboard/") { ex ->
            requests += ex.requestURI.toString()
            // The page number comes from the query; a request without page= makes the handler
            // throw.
            val page = Regex("page=(\\d+)").find(ex.requestURI.query)!!.groupValues[1].toInt()
            // Every page carries the same users map, naming a, b and c.
            val body = """{"success":true,"data":{"leaderboard":"lb1","scores":${pages[page] ?: "[]"},
                "users":{"a":{"username":"ann"},"b":{"username":"bob"},"c":{"username":"cy"}}}}""".toByteArray()
            // The content length is set to the body's byte count before the body is written.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @Before
    fun freshStore() {
        PrefStore.sharedPreferences = null
    }

    @After
    fun tearDown() {
        // stop(0) closes at once, so the next test can bind 8080 again.
        server.stop(0)
        org.koin.core.context.stopKoin()
    }

    /**
     * Counts userScores emissions; load waits for this count to rise past its value before the
     * call.
     */
    private var emissions = 0

    private fun W2EViewModel.load(reset: Boolean) {
        val before = emissions
        getUserLeaderBoard("lb1", 2, reset)
        // Fails after 15 seconds, listing the requests made so far.
        val end = System.currentTimeMillis() + 15_000
        while (emissions == before) {
            check(System.currentTimeMillis() < end) { "timed out; requests: $requests" }
            // Each pass runs the main looper's work, then sleeps 20 ms so the server thread can
            // answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * observeForever needs no lifecycle owner, so every value set is counted.
     */
    private fun viewModel() = GlobalContext.get().get<W2EViewModel>().apply { userScores.observeForever { emissions++ } }

    @Test
    fun leaderboardPagesAreAppendedWithRunningRanksUntilAnEmptyPage() {
        val viewModel = viewModel()
        viewModel.load(reset = true)
        viewModel.load(reset = false)
        viewModel.load(reset = false)
        // A fourth call without waiting: after the empty page 3, no request for page 4 should be
        // made.
        viewModel.getUserLeaderBoard("lb1", 2, false)

        // Size 2 per page; page 3 came back empty.
        assertEquals(listOf("page=1&size=2", "page=2&size=2", "page=3&size=2"), requests.map { it.substringAfter('?') })
        val scores = viewModel.userScores.value!!
        assertEquals(listOf("ann", "bob", "cy"), scores.map { it.name })
        // Ranks run on across pages, so cy, first on page 2, has rank 3.
        assertEquals(listOf("1", "2", "3"), scores.map { it.rank })

        // A reset asks for page 1 again and replaces the list with its 2 entries.
        viewModel.load(reset = true)
        assertEquals("page=1&size=2", requests.last().substringAfter('?'))
        assertEquals(2, viewModel.userScores.value!!.size)
    }

    @Test
    fun aReloadWhileTheFirstPageLoadsListsItOnce() {
        val viewModel = viewModel()
        // The cached leaderboard, then the fetched one, each reload the scores.
        viewModel.getUserLeaderBoard("lb1", 2, true)
        viewModel.load(reset = true)
        // More pumping lets any late answer arrive before the list is checked for duplicates.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals(listOf("ann", "bob"), viewModel.userScores.value!!.map { it.name })
    }

    @Test
    fun signedInUserHeadsTheFirstPageWithTheirOwnRank() {
        UserPrefs.userId = "me"
        UserPrefs.userName = "Mia"
        val viewModel = viewModel()
        // A cached leaderboard holding the user's own score, 55, and rank, 7.
        viewModel.showCachedLeaderboard(listOf(LeaderboardData(userWinningData = UserWinData(score = "55", rank = "7"))))
        viewModel.load(reset = true)

        val first = viewModel.userScores.value!!.first()
        // The first entry is the signed-in user, named with " (you)" and given the cached rank and
        // score, ahead of a and b.
        assertEquals(listOf("me", "Mia (you)", "7", "55"), listOf(first.userId, first.name, first.rank, first.score))
        assertEquals(listOf("me", "a", "b"), viewModel.userScores.value!!.map { it.userId })
    }
}
