/*
 * Robolectric tests that open the social feed the way the app does, against a LocalApiServer whose
 * answers are set before each test. The @Before step resets preferences and the database, then
 * signs a user in. openTabs starts FragmentHolderActivity with the intent that IntentLauncher
 * recorded from a plain host activity, and waits until the tabs fragment has its view. The like
 * test then lays the feed's list out by hand and taps the first row's like button after moving the
 * main looper's clock on. It then waits for the POST and for the count to go from 3 to 4.
 */
package tv.heyo.app.feature.socialfeed

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.glip.FragmentHolderActivity
import tv.heyo.app.glip.IntentLauncher

/** The social feed (FragmentHolderActivity "social", as the app opens it): its tabs, its create button, a like. */
@RunWith(RobolectricTestRunner::class)
class SocialFeedTabsTest {

    /**
     * Answers each path from answers, which maps a path to a status and body pair, and records
     * each request line in requests; it is closed in tearDown.
     */
    private val server = LocalApiServer()

    @Before
    fun signedIn() {
        // Nulling the preferences handle and the database instance makes the next use build fresh
        // ones, so nothing stored by an earlier test carries over.
        PrefStore.sharedPreferences = null
        com.cyderen.base.data.source.local.AppDatabase.instance = null // the feed is stored there: a fresh one
        // The user is marked as signed in before any screen that reads these preferences is built.
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        // The network permissions are granted on the shadow application, so code that checks for
        // them goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The feed holds one video, v1 by user u1, not liked and with 3 likes; the like test
        // expects 3 to become 4.
        server.answers["/api/v1/feed/game/foryou/"] = 200 to """{"success":true,"data":{"feedData":{"page":1,"videos":[
            {"id":"v1","video":"https://cdn/v1.mp4","videoFallback":"","hlsVideoUri":"","picture":"","caption":"gg","category":"g1",
            "createdAt":"","trId":"","trPicture":"","trTitle":"","user":"u1","isPublic":"true","selfFavorite":"","duration":"5"}],
            "likes":{"v1":{"liked":false,"totalLikes":3}},"profiles":{"u1":{"username":"ann"}}}}}"""
        server.answers["/api/v1/creator/u1/video/v1/like/"] = 200 to """{"success":true}"""
    }

    @After
    fun tearDown() {
        server.close()
        // Stops the Koin context that was started with the application, so the next test's
        // application can start its own.
        org.koin.core.context.stopKoin()
    }

    private fun openTabs(): SocialFeedFragmentTabs {
        // A plain activity acts as the caller; the intent that openFragmentHolder starts from it
        // is recorded by Robolectric, not launched.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentLauncher.openFragmentHolder(host, "social")
        // nextStartedActivity takes that recorded intent, so the holder is built with the "social"
        // argument just as on a device.
        val activity = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        lateinit var tabs: SocialFeedFragmentTabs
        idleUntil {
            // Returns false until the tabs fragment has been added; idleUntil keeps retrying until
            // its block gives true.
            tabs = activity.supportFragmentManager.fragments.filterIsInstance<SocialFeedFragmentTabs>().firstOrNull() ?: return@idleUntil false
            tabs.view != null
        }
        return tabs
    }

    @Test
    fun theTabsOpenAndALikeCounts() {
        val tabs = openTabs()
        // The tabs' ViewPager holds three pages.
        assertEquals(3, tabs.binding!!.viewPager.adapter!!.count)
        // The wait is for the home widgets request tagged source=social, which shows the tabs'
        // load has reached the server.
        idleUntil { server.requests.any { it.startsWith("GET /api/v1/home/widgets/") && it.contains("source=social") } }

        lateinit var feed: SocialFeedFragment
        var like: View? = null
        idleUntil {
            // Takes the first feed page whose view exists; pages that are not yet made have a null
            // view.
            feed = tabs.childFragmentManager.fragments.filterIsInstance<SocialFeedFragment>().firstOrNull { it.view != null } ?: return@idleUntil false
            val list = feed.binding!!.rvFeed as RecyclerView
            // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; until
            // then getChildAt(0) is null and the loop tries again.
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            like = list.getChildAt(0)?.findViewById(R.id.m)
            like != null
        }
        // The like button takes one tap a second (of the device's clock since its start).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        // The tap comes after the wait above, so the one-tap-a-second limit lets it through.
        like!!.performClick()
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/creator/u1/video/v1/like/") } }
        // Video 0 is v1; its count only reaches 4 after the like has been applied.
        idleUntil { feed.feedAdapter.getVideoAt(0)!!.totalLikes == 4 }
    }

    @Test
    fun theCreateButtonOpensANewPost() {
        val tabs = openTabs()
        // The create button should start CreatePostActivity; its intent is read from the tabs'
        // activity.
        tabs.binding!!.btnCreate.performClick()
        assertEquals(CreatePostActivity::class.java.name, shadowOf(tabs.requireActivity()).nextStartedActivity.component!!.className)
    }
}
