/*
 * Opens the leaderboard screens the way the app does, either through the home activity's
 * leaderboard tab or as fragments shown in it, with a user signed in before each test. The local
 * server answers the glip-coin, tips and home-widget paths with canned JSON and records each
 * request line. The tests read those lines back to see which tip board was asked for. Idling the
 * looper runs the main thread's queued work, while idleUntil keeps waiting until a screen's
 * condition holds.
 */
package tv.heyo.app.feature.leaderboard

import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.heyo.app.feature.chat.showFragment

/** The leaderboard screens opened as the app opens them, for a signed-in user, on the local server's answers. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardScreensTest {

    private val server = LocalApiServer()
    private val glipCoin = "/blockchain/v1/glip-coin/leaderboard/"
    private val tips = "/api/v1/tips/leaderboard"
    /**
     * A successful answer with an empty leaderboard and no users, used where a screen only needs
     * its request answered.
     */
    private val empty = """{"success":true,"data":{"leaderboard":[],"users":{}}}"""

    @Before
    fun signIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    // The home screen, whose leaderboard tab and links show these fragments.
    private fun host() = Robolectric.buildActivity(tv.heyo.app.glip.GlipHomeActivity::class.java).setup().get()

    /**
     * Runs only the work already queued on the main looper; anything posted later needs idleUntil.
     */
    private fun idle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Request lines look like "GET /api/v1/tips/leaderboard?type=earners ", so matching on the
     * path picks out every tip board request.
     */
    private fun tipRequests() = server.requests.filter { tips in it }

    @Test
    fun emptyBoardsOpenWithoutRows() {
        server.answers[glipCoin] = 200 to empty
        val listing = LeaderboardListingFragment()
        host().showFragment(listing)
        idle()
        // Waits until the glip-coin request has reached the server, then pauses so its answer can
        // come back before the list is checked.
        idleUntil { server.requests.any { glipCoin in it } }
        Thread.sleep(300)
        // With no rows the list is hidden rather than shown empty.
        idleUntil { listing.binding!!.leaderboardRv.visibility == View.GONE }

        // Only the combined section carries a leaderboard key, and it is empty; the other two
        // sections are empty objects.
        server.answers[tips] = 200 to """{"success":true,"data":{"users":{},"leaderboardLocked":{},"leaderboardUnlocked":{},"leaderboardCombined":{"leaderboard":[]}}}"""
        val tip = TipLeaderboardFragment()
        host().showFragment(tip)
        idle()
        // Waits for the combined board to be posted, then idles again so its observer can apply it
        // to the list's visibility.
        idleUntil { tip.viewModel.combinedLeaderboard.value != null }
        idle()
        assertEquals(View.GONE, tip.binding!!.leaderboardRv.visibility)
    }

    @Test
    fun theTippersTabLoadsTheTippersBoard() {
        server.answers[tips] = 200 to """{"success":true,"data":{"users":{"a":{"username":"ann","pictureUri":"pa"}},
            "leaderboardLocked":{},"leaderboardCombined":{},
            "leaderboardUnlocked":{"leaderboard":[{"userId":"a","score":"9"}]}}}"""
        val home = host()
        home.findViewById<View>(glip.gg.R.id.nav_leaderboard_container).performClick()
        idle()
        // single() also checks that the tab shows exactly one tip fragment.
        val tip = home.supportFragmentManager.fragments.filterIsInstance<TipLeaderboardFragment>().single()
        // Opening the tab asks for one board on its own, the earners one.
        idleUntil { tipRequests().size == 1 }
        tip.binding!!.tvTippers.performClick()
        idleUntil { tipRequests().size == 2 && tip.viewModel.unlockedLeaderboard.value != null }
        // substringAfter('?').trim() turns "GET …?type=tippers " into "type=tippers", so the two
        // requests are earners first, then tippers after the tap.
        assertEquals(listOf("type=earners", "type=tippers"), tipRequests().map { it.substringAfter('?').trim() })
        assertEquals(TipLeaderboardViewModel.TipLeaderboardType.TIPPERS, tip.leaderboardType)
        assertTrue(tip.binding!!.tvTippers.isActivated)
    }

    @Test
    fun theTipScreenShowsItsWidgetsInTheirPlaceAndMyPrizesFromItsBanner() {
        // One carousel widget with one clip item, whose title the page should show.
        server.answers["/api/v1/home/widgets/"] = 200 to """{"success":true,"data":{"widgets":[{"type":"carousel","data":{"title":"Top clips",
            "items":[{"imageUrl":"","deeplink":"","title":"Ace round","userName":"ann","userId":"a","type":"clip"}]}}]}}"""
        val home = host()
        home.findViewById<View>(glip.gg.R.id.nav_leaderboard_container).performClick()
        idle()
        val screen = home.supportFragmentManager.fragments.filterIsInstance<TipLeaderboardFragment>().single().view!!
        val widgets = screen.findViewById<android.view.ViewGroup>(glip.gg.R.id.widget_container)
        // The container gets one child for each widget in the answer.
        idleUntil { widgets.childCount == 1 }
        // The carousel's page shows its clip's title.
        val pager = widgets.findViewById<androidx.viewpager2.widget.ViewPager2>(glip.gg.R.id.viewPager)
        // A plain 1080 used as a MeasureSpec means UNSPECIFIED mode with size 1080; measuring and
        // laying out the pager lets its inner list bind a page.
        pager.measure(1080, 1080)
        pager.layout(0, 0, 1080, 1080)
        // A ViewPager2's first child is its inner RecyclerView; one child there means the first
        // page is bound.
        idleUntil { (pager.getChildAt(0) as android.view.ViewGroup).childCount == 1 }
        assertEquals("Ace round", pager.findViewById<android.widget.TextView>(glip.gg.R.id.tv_title).text.toString())

        // Tapping the score banner starts MyPrizesActivity, which the shadow records as the next
        // started activity.
        screen.findViewById<View>(glip.gg.R.id.score_banner).performClick()
        assertEquals(tv.heyo.app.feature.leaderboard.views.MyPrizesActivity::class.java.name, org.robolectric.Shadows.shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePeriodTabsPageTheirOwnPeriod() {
        // Answered so the listing's own request gets a reply while the tabs are tapped.
        server.answers[glipCoin] = 200 to empty
        val activity = Robolectric.buildActivity(LeaderboardListingActivity::class.java).setup().get()
        activity.binding.btnWeekly.performClick()
        // Each tapped tab switches the activity's period to its own value.
        assertEquals(LeaderboardViewModel.Period.WEEKLY, activity.period)
        activity.binding.btnMonthly.performClick()
        assertEquals(LeaderboardViewModel.Period.MONTHLY, activity.period)
    }
}
