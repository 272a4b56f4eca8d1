package tv.heyo.app.feature.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A glip converted to portrait: the conversion's result shows the converted clip, and the screen stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PortraitConversionTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun theConversionsResultShowsTheConvertedClipAndTheScreenStays() {
        val args = CreatePortraitVideoActivity.CreatePortraitVideoArgs("/clips/c1.mp4", "c1", 12_000L)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatePortraitVideoActivity::class.java).withArgs(args)
        val screen = Robolectric.buildActivity(CreatePortraitVideoActivity::class.java, intent).setup().get()
        screen.binding.tryAgain.performClick() // Start
        assertEquals(View.VISIBLE, screen.binding.progressBar.visibility)

        // The conversion service reports success.
        EventBus.post(23, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.share.visibility)
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        assertFalse(screen.isFinishing)
    }
}
