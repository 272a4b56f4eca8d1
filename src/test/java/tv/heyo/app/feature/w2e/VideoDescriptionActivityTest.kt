package tv.heyo.app.feature.w2e

import android.net.Uri
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.glip.DeeplinkHandler

/** A task's video description, opened by its link (https://glip.gg/openVideoDescription?url=...). */
@RunWith(RobolectricTestRunner::class)
class VideoDescriptionActivityTest {

    @After
    fun tearDown() {
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theLinkOpensTheVideoWithItsUrl() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        HeyoApplication.appValid = true // the app's validity gate, which a device passes at start
        DeeplinkHandler.handleDeeplink(host, Uri.parse("https://glip.gg/openVideoDescription?url=https%3A%2F%2Fcdn%2Fa.mp4&source=push"))
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoDescriptionActivity::class.java, intent).setup().get()
        // Without its arguments the screen closes at once.
        assertFalse(activity.isFinishing)
    }
}
