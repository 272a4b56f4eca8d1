package app.vocal.call

import android.Manifest
import app.prefs.UserPrefs
import android.widget.TextView
import feed.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Against the app's backend stand-in (stubs/server), started in this run: the voice screen's view model lists the
 * seeded agents and the caller's credits; a call connects on the call's socket, the agent's audio comes back, the
 * balance goes down each second, and when it runs out the call ends through the app's insufficient-credits dialog.
 */
@RunWith(RobolectricTestRunner::class)
class BackendVocalTest {

    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        server.freshApp()
        server.signInAs("+15550100002")
    }

    private fun viewModel() = GlobalContext.get().get<VocalViewModel>().apply {
        loadAgents()
        getVocalUser()
        idleUntil { items.value.isNotEmpty() && user.value != null }
    }

    @Test
    fun agentsAndTheCallersCreditsAreListed() {
        val viewModel = viewModel()
        assertEquals(listOf("Coach Mira" to 60.0, "Lore Keeper" to 30.0), viewModel.items.value.map { it.name to it.rate })
        assertEquals(3f, viewModel.user.value!!.balance)
    }

    @Test
    fun aCallPlaysTheAgentsAudioCountsDownAndEndsWhenTheCreditsRunOut() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone gives its bytes in real time (24 kHz, 16 bit: 48 bytes a millisecond), as a device's does.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean) =
                sizeInBytes.also { Thread.sleep(it / 48L) }
        })
        val viewModel = viewModel()
        viewModel.setInternalCallAgent(viewModel.items.value.first { it.name == "Coach Mira" })
        viewModel.openCheckoutActivity()
        val screen = Robolectric.buildActivity(VocalCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // A credit goes each second of real time: a loaded machine may show the next one first.
        idleUntil { screen.receivedAudio && Regex("[0-2]\\.00 credits").matches(screen.binding.creditsText.text) }
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title)
        assertEquals("Call Ending", title.text.toString())
        assertEquals(0f, UserPrefs.VocalPrefs.getVocalCreditBalance())
        screen.endCall()
    }
}
