package tv.heyo.app.feature.livecliping.screen

import android.content.Intent
import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.heyo.app.feature.chat.withArgs

/** Stories: a story whose video maps to no page ends the spinner rather than spinning for good. */
@RunWith(RobolectricTestRunner::class)
class BraleVexStoryActivityTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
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
        idleUntil { server.requests.any { it.startsWith("POST /api/v1/feed/videos/") } }
        idleUntil { activity.binding.progressBar.visibility == View.GONE }
    }
}
