/*
 * Checks how many rows the glip-coin and tip leaderboards put in their lists, both in the
 * standalone listing activity and as fragments inside the home activity, for a signed-in user and
 * a signed-out one. Each test first sets the user in UserPrefs and the canned JSON answers on the
 * local server. It then builds the screens and idles until each list's adapter reaches the
 * expected count. Tear-down closes the server and stops the global Koin context, so no view model
 * or data source carries over into the next test.
 */
package tv.heyo.app.feature.leaderboard

import app.prefs.PrefStore
import app.prefs.UserPrefs
import androidx.recyclerview.widget.RecyclerView
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.glip.GlipHomeActivity

/**
 * The earners and tippers boards list every ranked player: the signed-in user's own row, the top three above the
 * list, and each further rank in it (five ranked players: the own row and ranks 4 and 5); the period chosen is the
 * one shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class LeaderboardRanksTest {

    /**
     * JUnit makes a fresh instance of the class for each test method, so each test gets its own
     * server.
     */
    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * Five ranked ids; each one becomes a leaderboard entry with score 9 in the JSON below.
     */
    private val players = listOf("a", "b", "c", "d", "e")
    /**
     * For the first two ids this expands to
     * {"leaderboard":[{"userId":"a","score":"9"},{"userId":"b","score":"9"},...],"self":{...}},
     * and the self object is what gives the signed-in user an own row.
     */
    private val board = """{"leaderboard":[${players.joinToString(",") { """{"userId":"$it","score":"9"}""" }}],
        "self":{"userId":"me","score":"1","rank":"9"}}"""
    /**
     * A users object keyed by id, for example "a":{"username":"a","pictureUri":"pa"};
     * joinToString's prefix and postfix add the outer braces.
     */
    private val users = players.joinToString(",", "{", "}") { """"$it":{"username":"$it","pictureUri":"p$it"}""" }

    @Test
    fun everyRankedPlayerIsListed() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        // dropLast(1) removes the board's closing brace, so "users" ends up inside the same data
        // object; the trailing }} then closes data and the whole answer.
        server.answers["/blockchain/v1/glip-coin/leaderboard/"] = 200 to """{"success":true,"data":${board.dropLast(1)},"users":$users}}"""
        server.answers["/api/v1/tips/leaderboard"] = 200 to """{"success":true,"data":{"users":$users,
            "leaderboardLocked":$board,"leaderboardUnlocked":$board,"leaderboardCombined":$board}}"""

        val activity = Robolectric.buildActivity(LeaderboardListingActivity::class.java).setup().get()
        // Five ranked players plus the own row: the top three sit above the list, which leaves the
        // own row and ranks 4 and 5, so three rows.
        idleUntil { activity.binding.leaderboardRv.adapter?.itemCount == 3 }
        activity.binding.btnMonthly.performClick()
        // Only the tapped period's button ends up activated.
        assertEquals(listOf(false, false, true), listOf(activity.binding.btn24Hrs, activity.binding.btnWeekly, activity.binding.btnMonthly).map { it.isActivated })

        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val listing = LeaderboardListingFragment()
        home.showFragment(listing)
        // The same three rows appear when the board is shown as a home-screen fragment; binding
        // stays null until the fragment's view exists, hence the safe calls.
        idleUntil { listing.binding?.leaderboardRv?.adapter?.itemCount == 3 }
        val tips = TipLeaderboardFragment()
        home.showFragment(tips)
        idleUntil { tips.binding?.leaderboardRv?.adapter?.itemCount == 3 }
    }

    /** Signed out there is no own row: the top three sit above the list, which starts at the fourth rank. */
    @Test
    fun aSignedOutUserSeesTheFourthRankAndNoSpinner() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = ""
        // The same five entries but without a self object, which matches a signed-out user.
        val ranked = """{"leaderboard":[${players.joinToString(",") { """{"userId":"$it","score":"9"}""" }}]}"""
        server.answers["/blockchain/v1/glip-coin/leaderboard/"] = 200 to """{"success":true,"data":${ranked.dropLast(1)},"users":$users}}"""
        server.answers["/api/v1/tips/leaderboard"] = 200 to """{"success":true,"data":{"users":$users,
            "leaderboardLocked":$ranked,"leaderboardUnlocked":$ranked,"leaderboardCombined":$ranked}}"""

        // Collects each list's row count; the list is typed Any so the spinner's Boolean can be
        // appended for the single final assertion.
        val rows = mutableListOf<Any>()
        // Takes the list as a lambda because a fragment's binding only appears once its view is
        // created; it waits for any rows and then records how many there are.
        fun listed(list: () -> RecyclerView?) {
            idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
            rows += list()!!.adapter!!.itemCount
        }
        val activity = Robolectric.buildActivity(LeaderboardListingActivity::class.java).setup().get()
        listed { activity.binding.leaderboardRv }
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        val listing = LeaderboardListingFragment().also { home.showFragment(it) }
        listed { listing.binding?.leaderboardRv }
        val tips = TipLeaderboardFragment().also { home.showFragment(it) }
        listed { tips.binding?.leaderboardRv }
        // Two rows in each list (ranks 4 and 5), and no spinner left over the tips.
        assertEquals(listOf(2, 2, 2, false), rows + tips.binding!!.progressBar.isShown)
    }
}
