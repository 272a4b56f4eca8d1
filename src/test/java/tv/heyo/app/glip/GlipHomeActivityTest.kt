/*
 * Drives GlipHomeActivity's bottom tabs and home?tab= deep links, checking which fragment each
 * leaves on screen. It also serves an avatar status answer from a LocalApiServer. A processing
 * status must keep the avatar row visible without the "generated" title. Before each test the
 * store is reset and the deep-link gate opened; afterwards the gate is closed, the server shut
 * down and Koin stopped.
 */
package tv.heyo.app.glip

import android.content.Intent
import android.net.Uri
import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment

/** The home screen (GlipHomeActivity): its bottom tabs, its glip.gg/home?tab= links and the avatar status row. */
@RunWith(RobolectricTestRunner::class)
class GlipHomeActivityTest {

    /**
     * The server answers each path from its answers map and records every request path in
     * requests.
     */
    private val server = LocalApiServer()

    @Before
    fun freshStore() {
        PrefStore.sharedPreferences = null
        // The gate the deep links sit behind, set by the test.
        HeyoApplication.appValid = true
    }

    @After
    fun tearDown() {
        HeyoApplication.appValid = false
        server.close()
        stopKoin()
    }

    /**
     * The last fragment sitting in a container, that is, one with a non-zero id; fragments without
     * a container are skipped.
     */
    private fun shown(home: GlipHomeActivity) = home.supportFragmentManager.fragments.last { it.id != 0 }

    /**
     * Running the main looper's queue applies pending fragment transactions and posted callbacks
     * before the assertions.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun theTabsAndTheHomeLinksSwitchScreens() {
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.nav_chat_container).performClick()
        idle()
        assertTrue(shown(home) is BTXWebFragment)
        home.findViewById<View>(R.id.nav_leaderboard_container).performClick()
        idle()
        assertTrue(shown(home) is TipLeaderboardFragment)

        // A link while the home screen shows reaches it; the games discovery is reached only this way.
        DeeplinkHandler.handleDeeplink(home, Uri.parse("https://glip.gg/home?tab=games"))
        idle()
        assertTrue(shown(home) is GamesDiscoveryFragment)

        // A link that starts the home screen is shown by it, and no second home screen is started.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://glip.gg/home?tab=leaderboard"))
        // The link comes in as the launch intent, exercising the path where the home screen itself
        // starts from a link.
        val started = Robolectric.buildActivity(GlipHomeActivity::class.java, link).setup().get()
        idle()
        assertTrue(shown(started) is LeaderboardListingFragment)
        // The selected tab must follow the link's tab, not only the fragment shown.
        assertEquals(R.id.nav_leaderboard_container, started.selectedTabId)
        assertTrue(generateSequence { shadowOf(started).nextStartedActivity }.none { it.component?.className == GlipHomeActivity::class.java.name })
    }

    @Test
    fun anAvatarStillProcessingIsShownAsProcessing() {
        UserPrefs.avatarId = "job9"
        server.answers["/blockchain/v1/avatar/status"] = 200 to
            """{"success":true,"data":{"_id":"job9","resultImages":[],"status":"processing"}}"""
        val home = Robolectric.buildActivity(GlipHomeActivity::class.java).setup().get()
        // Wait until the status request has reached the server.
        idleUntil { server.requests.any { "avatar/status" in it } }
        // The pause gives the reply time to come back off the main thread; idle() then runs the UI
        // work it posted.
        Thread.sleep(300)
        idle()

        assertEquals(View.VISIBLE, home.binding.avatarContainer.visibility)
        assertNotEquals(home.getString(R.string.avatar_generated), home.binding.avatarTitle.text.toString())
        // A processing status leaves the stored avatar id in place.
        assertEquals("job9", UserPrefs.avatarId)
    }
}
