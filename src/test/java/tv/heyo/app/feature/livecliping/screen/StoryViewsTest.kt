/*
 * Shows the views sheet over MainActivity with only a videoId argument, as the views button does.
 * It then checks that a request naming that id reaches the LocalApiServer. Network permissions are
 * granted on the shadow application before the activity is built. The test waits for any logged
 * request containing the id and checks the sheet is still attached.
 */
package tv.heyo.app.feature.livecliping.screen

import android.os.Bundle
import app.prefs.PrefStore
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.ui.MainActivity

/** A story's views sheet, opened as the story's views button opens it (with the video's id): it lists who watched. */
@RunWith(RobolectricTestRunner::class)
class StoryViewsTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theViewsOfAStoryAreAskedForByItsVideoId() {
        PrefStore.sharedPreferences = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val views = VideoViewsFragment()
        // The key "videoId" is the only argument given, so any id in a request must come from
        // here.
        views.arguments = Bundle().apply { putString("videoId", "story42") }
        views.show(activity.supportFragmentManager, "VideoViews")
        // Any request line containing the id passes, whatever its method or path.
        idleUntil { server.requests.any { it.contains("story42") } }
        assertTrue(views.isAdded)
    }
}
