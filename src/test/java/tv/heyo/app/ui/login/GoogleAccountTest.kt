package tv.heyo.app.ui.login

import android.app.Activity
import android.content.Intent
import app.prefs.UserPrefs
import feed.idleUntil
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Against the app's backend stand-in (stubs/server): Google accounts on the login and connect-email screens. Two
 * sign-ins of one account are one user, though each brings a new ID token and server code; a phone user connects
 * their account's email, which the app then keeps (home asks no more). Google's sign-in screen can't run here; its
 * result comes back as play-services-auth's own screen hands it, with an ID token (a JWT) naming the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class GoogleAccountTest {

    @get:Rule
    val backend = server.Backend()

    /** The sign-in screen's result: the account, its ID token made of [claims]. */
    private fun result(claims: String, serverAuthCode: String): Intent {
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".c2ln"
        return Intent().putExtra("googleSignInAccount", googleAccount("google-user-8", idToken, serverAuthCode))
    }

    /** Signs in with Google on a logged-out app; the id of the user it signed in as. */
    private fun signIn(issuedAt: Int): String {
        server.freshApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("login_type", "google")
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            result("""{"sub":"google-user-8","iat":$issuedAt}""", "google-code-$issuedAt"))
        // A user with no name yet is asked for one: the login's routing ends there.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") != null }
        return UserPrefs.userId!!
    }

    @Test
    fun twoSignInsOfOneGoogleAccountAreOneUser() {
        val first = signIn(1000)
        assertEquals(first, signIn(2000))
    }

    @Test
    fun connectingAGoogleAccountKeepsItsEmail() {
        server.freshApp()
        server.signInAs("+15550100079")
        assertEquals("", UserPrefs.userEmail)
        val screen = Robolectric.buildActivity(ConnectEmailActivity::class.java).setup().get()
        screen.binding.btnConnectEmail.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            result("""{"sub":"google-user-9","email":"nova@example.com"}""", "google-code-9"))

        idleUntil { screen.isFinishing }
        assertEquals("nova@example.com", UserPrefs.userEmail)
    }
}
