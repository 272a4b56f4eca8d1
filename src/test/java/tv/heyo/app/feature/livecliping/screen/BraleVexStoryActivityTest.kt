/*
 * Drives the story screen under Robolectric against two backends: a LocalApiServer whose
 * path-keyed answers the tests fill in, and the Backend that the second test starts. The first
 * test answers the video feed with an empty list. It then waits until the POST is logged and the
 * progress bar is gone. The second test closes the local server first and starts Backend. For each
 * StoryArgs it builds an activity and reads the pager adapter's bundles as an id paired with
 * sorted video/channel strings. Teardown closes the server and stops Koin after every test.
 */
package tv.heyo.app.feature.livecliping.screen

import android.content.Intent
import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.Server as Backend
import tv.heyo.app.feature.chat.withArgs

/**
 * Stories: a story whose video maps to no page ends the spinner rather than spinning for good; against the app's
 * backend stand-in (stubs/server), a story opened by group and one opened by video each show their own pages.
 */
@RunWith(RobolectricTestRunner::class)
class BraleVexStoryActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh answer map and request
     * log.
     */
    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        // Stopping the global Koin context lets the next test's application start its own.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aVideoStoryWithNothingToShowStopsTheSpinner() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        server.answers["/api/v1/feed/videos/"] = 200 to """{"success":true,"data":{"videos":[]}}"""
        val args = BraleVexStoryActivity.StoryArgs(videos = arrayOf("v1"), source = "test")
        val activity = Robolectric.buildActivity(BraleVexStoryActivity::class.java, Intent().withArgs(args)).setup().get()
        // Waiting for the request first keeps the spinner check below from passing before the feed
        // was ever asked for.
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/feed/videos/") } }
        idleUntil { activity.binding.progressBar.visibility == View.GONE }
    }

    @Test
    fun aStoryOpenedByGroupAndOneOpenedByVideoShowTheirOwnPages() {
        server.close() // the backend stand-in answers on the same port
        val backend = Backend.start()
        try {
            PrefStore.sharedPreferences = null
            UserPrefs.isLogin = true
            UserPrefs.userId = "1"
            // Each call builds a fresh activity from the given args and waits until its pager
            // adapter holds at least one bundle.
            fun pages(args: BraleVexStoryActivity.StoryArgs): List<Pair<String, List<String>>> {
                val activity = Robolectric.buildActivity(BraleVexStoryActivity::class.java, Intent().withArgs(args)).setup().get()
                idleUntil { activity.pagerAdapter.stories.isNotEmpty() }
                // Sorting each bundle's stories makes the comparison ignore the order they arrive
                // in, but the bundles themselves keep their order. For example, a story becomes
                // "v1000000000000000000001/101".
                return activity.pagerAdapter.stories.map { b -> b.bundleId to b.stories.map { "${it.id}/${it.channelId}" }.sorted() }
            }
            assertEquals(listOf("g1" to listOf("v1000000000000000000001/101", "v1000000000000000000002/102")),
                pages(BraleVexStoryActivity.StoryArgs(groups = arrayOf("g1"), source = "test")))
            assertEquals(listOf("v1000000000000000000003" to listOf("v1000000000000000000003/103")),
                pages(BraleVexStoryActivity.StoryArgs(videos = arrayOf("v1000000000000000000003"), source = "test")))
        } finally {
            // Stopped in finally, so a failing assertion still releases Backend before the next
            // test.
            backend.stop(0)
        }
    }
}
