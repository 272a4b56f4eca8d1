package tv.heyo.app.feature.profile.view

import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.heyo.app.ui.login.LoginActivity

/**
 * Against the app's backend stand-in (stubs/server): a new user's set-up screen does not send a name it shows as
 * taken, and a name the server refuses (taken between the check and the tap) is answered with a word.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class SetUpNameTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun aTakenNameIsRefusedWithAWord() {
        server.freshApp()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // As OtpFragment does it: a new number's code signs in.
        screen.viewModel.signInWithPhone(app, server.phoneCredential("+15550100078"))
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") != null }
        val setUp = screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") as SetUpProfileFragment
        idleUntil { setUp.viewModel.currentUser != null }

        setUp.binding.userName.setText("Tobi")
        idleUntil { setUp.binding.userNameAvailable.text.toString() == app.getString(R.string.username_taken) }
        setUp.binding.next.performClick()
        assertEquals(app.getString(R.string.username_taken), ShadowToast.getTextOfLatestToast())

        setUp.binding.userName.setText("nova")
        idleUntil { setUp.binding.userNameAvailable.text.toString() == app.getString(R.string.username_available) }
        // Tapped before the new name's check answers: the server refuses it.
        setUp.binding.userName.setText("kesh")
        setUp.binding.next.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unable_to_update_profile) }
        assertFalse(screen.isFinishing)
        assertEquals("", UserPrefs.userName)
    }
}
