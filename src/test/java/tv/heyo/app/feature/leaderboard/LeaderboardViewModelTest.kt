/*
 * Drives the Koin-built glip-coin and tip leaderboard view models directly against canned server
 * answers, and checks the rows they post. For the glip-coin board it checks paging, running ranks,
 * how far each period has got, and what happens on failure. For the tip board it checks its three
 * sections. Before each test a user is signed in through UserPrefs, and that user's name and
 * picture fill the own row when an answer has a self object. The after helper ties each call to
 * the LiveData it should post, idling the main looper until the post comes or a timeout ends.
 */
package tv.heyo.app.feature.leaderboard

import android.os.Looper
import androidx.lifecycle.LiveData
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import leaderboard.LeaderboardUserItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel.Period
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel.TipLeaderboardType

/** The glip-coin and tip leaderboards, through the Koin-built view models and UserDataSource. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardViewModelTest {

    private val server = LocalApiServer()
    private val glipCoin = "/blockchain/v1/glip-coin/leaderboard/"
    private val tips = "/api/v1/tips/leaderboard"
    /**
     * User a has a username, b only an email, and c only a picture; the rows show them as "ann",
     * "bob" and "Glipper".
     */
    private val users = """"users":{"a":{"username":"ann","pictureUri":"pa"},"b":{"email":"bob@x.io","pictureUri":"pb"},
        "c":{"pictureUri":"pc"}}"""

    @Before
    fun signIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.userName = "Mia"
        UserPrefs.userPic = "me.png"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    // Runs [action] and idles the main looper until [list] is posted again (or, with expectPost false, for a while).
    private fun <T> LiveData<T>.after(expectPost: Boolean = true, action: () -> Unit): T {
        // Counts every delivery to a temporary observer, so a post is seen even when the value
        // stays equal.
        var posts = 0
        val observer = androidx.lifecycle.Observer<T> { posts++ }
        observeForever(observer)
        // Read after observeForever, because LiveData hands an existing value to a new observer at
        // once, and that first delivery must not count as the post being waited for.
        val before = posts
        action()
        // Waits up to 15 s for an expected post; when no post is expected it just runs queued work
        // for half a second.
        val end = System.currentTimeMillis() + if (expectPost) 15_000 else 500
        while (posts == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives work off the main thread time to post before the looper is idled
            // again.
            Thread.sleep(20)
        }
        removeObserver(observer)
        // The failure message lists the request lines, to show whether the server was asked at
        // all.
        if (expectPost) check(posts > before) { "nothing posted; requests: ${server.requests}" }
        // Returns the current value, and throws if the LiveData has never held one.
        return value!!
    }

    /**
     * One string per row, as username|rank|score, so whole lists compare in a single assertion.
     */
    private fun List<LeaderboardUserItem>.rows() = map { "${it.username}|${it.rank}|${it.glipScore}" }

    @Test
    fun glipCoinLeaderboardPagesWithRunningRanksUntilAnEmptyPage() {
        val viewModel = GlobalContext.get().get<LeaderboardViewModel>()
        server.answers[glipCoin] = 200 to """{"success":true,"data":{"leaderboard":[{"userId":"a","score":"90"},
            {"userId":"b","score":"80"}],$users,"self":{"userId":"me","score":"5","rank":"42"}}}"""
        // The first load of a period asks for page 0.
        viewModel.dailyLeaderboard.after { viewModel.loadLeaderboard(Period.DAILY) }

        server.answers[glipCoin] = 200 to """{"success":true,"data":{"leaderboard":[{"userId":"c"}],$users}}"""
        // fetchFromNetwork asks for the next page (page 1) and appends to the list. User c gets
        // rank 21, its place in page 1 with 20 per page, and "-" because it has no score; the own
        // row keeps the self rank 42 and score 5.
        val daily = viewModel.dailyLeaderboard.after { viewModel.fetchFromNetwork(Period.DAILY) }
        assertEquals(listOf("Mia (you)|42|5", "ann|1|90", "bob|2|80", "Glipper|21|-"), daily.rows())
        // The own row's picture comes from UserPrefs.userPic, not from the users map.
        assertEquals("me.png", daily[0].profilePic)

        // An empty page ends the period: later loads show the rows without asking again.
        server.answers[glipCoin] = 200 to """{"success":true,"data":{"leaderboard":[],$users}}"""
        // Page 2 comes back empty, which marks the daily period as finished.
        viewModel.dailyLeaderboard.after { viewModel.fetchFromNetwork(Period.DAILY) }
        viewModel.dailyLeaderboard.after { viewModel.loadLeaderboard(Period.DAILY) }
        // After that, fetching more sends nothing and posts nothing.
        viewModel.dailyLeaderboard.after(expectPost = false) { viewModel.fetchFromNetwork(Period.DAILY) }
        // Only three daily requests reach the server, pages 0, 1 and 2; the request line ends in
        // "&size=20 ".
        assertEquals(listOf("daily&page=0", "daily&page=1", "daily&page=2"),
            server.requests.map { it.substringAfter("time=").substringBefore("&size=20 ") })
        // Own row plus ann, bob and the Glipper row; the empty page adds nothing.
        assertEquals(4, viewModel.dailyLeaderboard.value!!.size)

        // Each period keeps its own pages; tapping the period again starts it over.
        server.answers[glipCoin] = 200 to """{"success":true,"data":{"leaderboard":[{"userId":"b","score":"7"}],$users}}"""
        // Weekly starts at its own page 0. With no self in this answer there is no own row, so bob
        // is rank 1.
        assertEquals(listOf("bob|1|7"), viewModel.weeklyLeaderboard.after { viewModel.loadLeaderboard(Period.WEEKLY) }.rows())
        // Resets the daily paging, so the next daily load asks for page 0 again and its rows
        // replace the old ones.
        viewModel.clearDailyOffset()
        assertEquals(listOf("bob|1|7"), viewModel.dailyLeaderboard.after { viewModel.loadLeaderboard(Period.DAILY) }.rows())
        assertEquals(listOf("weekly&page=0", "daily&page=0"),
            server.requests.takeLast(2).map { it.substringAfter("time=").substringBefore("&size=20 ") })
    }

    @Test
    fun failedGlipCoinPageLeavesThePeriodToBeAskedAgain() {
        val viewModel = GlobalContext.get().get<LeaderboardViewModel>()
        // A 500 and then a body with success false each post nothing, and the monthly list stays
        // empty.
        server.answers[glipCoin] = 500 to "{}"
        viewModel.monthlyLeaderboard.after(expectPost = false) { viewModel.loadLeaderboard(Period.MONTHLY) }
        server.answers[glipCoin] = 200 to """{"success":false}"""
        viewModel.monthlyLeaderboard.after(expectPost = false) { viewModel.loadLeaderboard(Period.MONTHLY) }
        assertEquals(emptyList<LeaderboardUserItem>(), viewModel.monthlyLeaderboard.value)

        // The third load still asks for page 0, which shows that neither failure moved the period
        // on; counting three page-0 requests confirms it.
        server.answers[glipCoin] = 200 to """{"success":true,"data":{"leaderboard":[{"userId":"a","score":"3"}],$users}}"""
        assertEquals(listOf("ann|1|3"), viewModel.monthlyLeaderboard.after { viewModel.loadLeaderboard(Period.MONTHLY) }.rows())
        assertEquals(3, server.requests.count { it.contains("time=monthly&page=0&") })
    }

    @Test
    fun tipLeaderboardsComeInThreeTaggedSectionsWithTheUsersOwnRowFirst() {
        val viewModel = GlobalContext.get().get<TipLeaderboardViewModel>()
        // Locked gives ann her score as "points" and has a self rank of -1; unlocked has c and a
        // self rank of 3; combined is an empty object.
        server.answers[tips] = 200 to """{"success":true,"data":{$users,
            "leaderboardLocked":{"leaderboard":[{"userId":"a","points":"9"},{"userId":"b","score":"4"}],"self":{"userId":"me","rank":"-1","score":"0"}},
            "leaderboardUnlocked":{"leaderboard":[{"userId":"c","score":"2"}],"self":{"userId":"me","rank":"3","score":"1"}},
            "leaderboardCombined":{}}}"""
        // One fetch fills all three sections; the test waits on the combined one.
        viewModel.combinedLeaderboard.after { viewModel.fetchLeaderboards(TipLeaderboardType.EARNERS) }

        // Rank -1 shows as "NA", and ann's 9 is read from "points"; the own row comes first.
        assertEquals(listOf("Mia (you)|NA|0", "ann|1|9", "bob|2|4"), viewModel.lockedLeaderboard.value!!.rows())
        // In the unlocked section c is ranked 1 by its place in that section, below the own row
        // with rank 3.
        assertEquals(listOf("Mia (you)|3|1", "Glipper|1|2"), viewModel.unlockedLeaderboard.value!!.rows())
        // An empty section object gives an empty list rather than no value.
        assertEquals(emptyList<String>(), viewModel.combinedLeaderboard.value!!.rows())
        // Every row in the locked section carries the "locked" tag.
        assertEquals(setOf("locked"), viewModel.lockedLeaderboard.value!!.map { it.btxType }.toSet())
        // Exactly one request for all three sections, with the board type as the only query
        // parameter.
        assertEquals("GET $tips?type=earners ", server.requests.single())

        // A failed call leaves the lists as they were.
        server.answers[tips] = 200 to """{"success":false}"""
        // success false posts nothing, but the tippers request is still made.
        viewModel.lockedLeaderboard.after(expectPost = false) { viewModel.fetchLeaderboards(TipLeaderboardType.TIPPERS) }
        // The locked section keeps its earlier three rows.
        assertEquals(3, viewModel.lockedLeaderboard.value!!.size)
        assertEquals("GET $tips?type=tippers ", server.requests.last())
    }

    @Test
    fun aRankedPlayerWithoutAPictureIsListed() {
        // A single ranked player, c, whose user entry has a username but no pictureUri.
        val row = """"leaderboard":[{"userId":"c","score":"2"}]"""
        val noPicture = """"users":{"c":{"username":"cy"}}"""
        server.answers[glipCoin] = 200 to """{"success":true,"data":{$row,$noPicture}}"""
        server.answers[tips] = 200 to """{"success":true,"data":{$noPicture,"leaderboardLocked":{},"leaderboardUnlocked":{},"leaderboardCombined":{$row}}}"""
        val coins = GlobalContext.get().get<LeaderboardViewModel>()
        val tipped = GlobalContext.get().get<TipLeaderboardViewModel>()
        // Both view models list c as rank 1 with score 2 even without a picture.
        assertEquals(listOf("cy|1|2"), coins.dailyLeaderboard.after { coins.loadLeaderboard(Period.DAILY) }.rows())
        assertEquals(listOf("cy|1|2"), tipped.combinedLeaderboard.after { tipped.fetchLeaderboards(TipLeaderboardType.EARNERS) }.rows())
    }
}
