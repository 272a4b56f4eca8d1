/*
 * Checks that the recorder settings view model writes each choice into UserPrefs.RecorderPrefs,
 * where the recorder reads it, and that a new view model starts from those stored values. Two
 * kinds of choice are filtered before they are stored: resolution depends on premium, and bitrate
 * depends on the recorder type. The last test checks that a free user's 2160p choice starts the
 * premium screen from an activity that is still alive.
 */
package app.ui.publish

import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrefStore
import app.prefs.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.ui.BuyPremiumActivity2

@RunWith(RobolectricTestRunner::class)
class RecorderSettingsViewModelTest {

    @Before
    fun freshStore() {
        // Resets the store the prefs are read through, so that a value one test sets, such as
        // isPremium, does not reach the next test.
        PrefStore.sharedPreferences = null
    }

    @After
    fun tearDown() {
        // The application starts Koin for every test, and Koin refuses a second start, so it is
        // stopped here to let the next test start it again.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun chosenSettingsAreWhatTheRecorderReads() {
        val settings = RecorderSettingsViewModel()
        settings.setRecorderFps(60)
        settings.setRecorderLength(30)
        settings.setRecorderQuality(2)
        settings.setStorageLocation("SD Card")
        settings.toggleSystemAudio()

        assertEquals(60, UserPrefs.RecorderPrefs.getRecorderFps())
        assertEquals(30, UserPrefs.RecorderPrefs.getRecorderLength())
        assertEquals(2, UserPrefs.RecorderPrefs.getRecorderQuality())
        assertEquals("SD Card", UserPrefs.RecorderPrefs.getStorageLocation())
        // One toggle from a fresh store is expected to leave system audio off, so its default is
        // on.
        assertFalse(UserPrefs.RecorderPrefs.isRecordAudio())

        val reopened = RecorderSettingsViewModel()
        assertEquals(60, reopened.recorderFps)
        assertEquals(30, reopened.recorderLength)
        assertFalse(reopened.systemAudioEnabled)
    }

    @Test
    fun highResolutionNeedsPremiumAndOtherRecordersCapTheBitrate() {
        val settings = RecorderSettingsViewModel()
        settings.setRecorderResolution(2160)
        // Without premium, a 2160 request is stored as 720, while the 1080 request below is kept
        // as it is.
        assertEquals(720, UserPrefs.RecorderPrefs.getRecorderResolution())
        settings.setRecorderResolution(1080)
        assertEquals(1080, UserPrefs.RecorderPrefs.getRecorderResolution())
        // Premium is set only after the free-tier checks, because it changes which resolutions are
        // accepted.
        UserPrefs.isPremium = true
        settings.setRecorderResolution(2160)
        assertEquals(2160, UserPrefs.RecorderPrefs.getRecorderResolution())

        settings.setRecorderBitrate(20_000_000)
        settings.setRecorderTab("Standard")
        assertEquals(20_000_000, UserPrefs.RecorderPrefs.getRecorderBitrate())
        settings.setRecorderTab("Replay")
        assertEquals("Replay", UserPrefs.RecorderPrefs.getRecorderType())
        // Standard keeps the 20,000,000 bitrate, but switching to Replay stores the new type and
        // lowers the bitrate to 12,000,000.
        assertEquals(12_000_000, UserPrefs.RecorderPrefs.getRecorderBitrate())
    }

    /** A screen that opened the next one and then closed: a free user's 2160p still opens the premium screen. */
    @Test
    fun highResolutionOpensPremiumAfterThePreviousScreenCloses() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the second activity is left alive, so the premium screen is looked for among its
        // started intents and not the first's.
        first.pause().stop().destroy()

        RecorderSettingsViewModel().setRecorderResolution(2160)

        assertEquals(BuyPremiumActivity2::class.java.name, shadowOf(second).nextStartedActivity?.component?.className)
    }
}
