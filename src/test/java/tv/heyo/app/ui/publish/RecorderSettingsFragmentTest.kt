package tv.heyo.app.ui.publish

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.binding.RecorderSettingsBinding
import app.ui.binding.RecorderSettingsBinding2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recorder settings screen: its start button has room below the settings, and the quality and orientation choices say what they are. */
@RunWith(RobolectricTestRunner::class)
class RecorderSettingsFragmentTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun theStartButtonCanBePressedAndTheChoicesCarryWords() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = RecorderSettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<RecorderSettingsBinding>(screen.requireView())!!
        assertEquals("Start standard recorder", binding.startRecorderButton.text.toString())
        assertTrue(binding.startRecorderButton.height > 0)
        val settings = binding.settingsBinding as RecorderSettingsBinding2
        val choices = listOf(settings.fifteenthChoice1, settings.fifteenthChoice2, settings.fifteenthChoice3, settings.twelfthChoice, settings.thirteenthChoice)
        assertEquals(listOf("Low", "Medium", "High", "Landscape", "Portrait"), choices.map { it.text.toString() })
    }
}
