/*
 * Opens CreatePortraitVideoActivity with CreatePortraitVideoArgs in two situations. The first test
 * starts a conversion from the tryAgain button, posts the result event on EventBus and runs the
 * main looper. It then expects share shown, progress gone and the screen still open. The second
 * test registers "c2" in CreatePortraitVideoService.activeConversions and writes a partial output
 * file before opening the screen. It expects the screen to show progress and leave that file in
 * place. Koin is stopped after each test.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import app.media4.getVideoFile
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.heyo.app.feature.CreatePortraitVideoService

/** A glip converted to portrait: the conversion's result shows the converted clip, and the screen stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PortraitConversionTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun theConversionsResultShowsTheConvertedClipAndTheScreenStays() {
        // The clip id "c1" is never registered in activeConversions, so this screen starts its own
        // conversion.
        val args = CreatePortraitVideoActivity.CreatePortraitVideoArgs("/clips/c1.mp4", "c1", 12_000L)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatePortraitVideoActivity::class.java).withArgs(args)
        val screen = Robolectric.buildActivity(CreatePortraitVideoActivity::class.java, intent).setup().get()
        screen.binding.tryAgain.performClick() // Start
        assertEquals(View.VISIBLE, screen.binding.progressBar.visibility)

        // The conversion service reports success.
        EventBus.post(23, true)
        // The event's handling is posted to the main thread, so the looper is run before the views
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.share.visibility)
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        assertFalse(screen.isFinishing)
    }

    /** Reopened while its conversion runs, the screen waits for that conversion and keeps the file it writes. */
    @Test
    fun reopeningDuringAConversionKeepsTheFileItWrites() {
        val app = RuntimeEnvironment.getApplication()
        // Only the file's existence is checked later; parent folders are created first so that
        // writeText does not fail.
        val output = getVideoFile(app, "portrait-c2.mp4").apply { parentFile?.mkdirs(); writeText("frames so far") }
        // Only the key is set, with a null value.
        CreatePortraitVideoService.activeConversions["c2"] = null
        try {
            val args = CreatePortraitVideoActivity.CreatePortraitVideoArgs("/clips/c2.mp4", "c2", 12_000L)
            val intent = Intent(app, CreatePortraitVideoActivity::class.java).withArgs(args)
            val screen = Robolectric.buildActivity(CreatePortraitVideoActivity::class.java, intent).setup().get()
            // With c2 registered, the screen opens straight into its progress state without a
            // click.
            assertEquals(View.VISIBLE, screen.binding.progressBar.visibility)
            assertTrue(output.exists())
        } finally {
            // Removed in finally, so later tests never see c2 as running, even when an assertion
            // above fails.
            CreatePortraitVideoService.activeConversions.remove("c2")
        }
    }
}
