/*
 * Runs LoginViewModel's phone sign-in against a LocalApiServer, whose answers map gives a status
 * and body per path, and checks which requests went out and what landed in UserPrefs. Each test
 * starts from cleared preferences and a fixed ANDROID_ID, and the server is closed and Koin
 * stopped after it. The order checked is register-device first, then mobile-login, with
 * registration left out once a device token is stored. A refused attempt ends with loading false
 * and an error message; a successful one ends with loading true.
 */
package tv.heyo.app.ui.login

import feed.idleUntil
import android.provider.Settings
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.firebase.auth.PhoneAuthProvider
import feed.LocalApiServer
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Login with a phone code (as OtpFragment submits it): Firebase's token is exchanged for the app's session on the API server. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    /**
     * Each test gets its own server; `answers` and `requests` are filled and read per test, and
     * tearDown closes it.
     */
    private val server = LocalApiServer()
    private val app = RuntimeEnvironment.getApplication()
    private val register = "/api/v1/register-device/"
    private val login = "/api/v1/auth/mobile-login/"
    // Other test runs on this machine may reach the same port: only this device's requests and logins count.
    private val device = "login-test-device"
    /**
     * Keeps only requests naming this device or the login path and cuts each to its first two
     * space-separated words, so "POST /api/v1/auth/mobile-login/ {…}" becomes "POST
     * /api/v1/auth/mobile-login/", whatever the body.
     */
    private fun sent() = server.requests.filter { device in it || login in it }.map { it.split(' ').take(2).joinToString(" ") }

    @Before
    fun loggedOut() {
        PrefStore.sharedPreferences = null
        // The read right after the null assignment yields a fresh store; clearing it removes any
        // token or user an earlier test left, so every test begins logged out and unregistered.
        PrefStore.sharedPreferences!!.edit().clear().commit()
        // The fixed ANDROID_ID is what puts this device's string into its requests, and that is
        // how sent() tells them from other runs' requests.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }


    /**
     * errorMessage and loading are reset first, so the wait ends on this attempt's outcome and not
     * on the previous one's: loading is set again, true on success and false on failure. The
     * verification id is built from the code, so "1" gives "verification-1".
     */
    private fun LoginViewModel.signIn(code: String) {
        errorMessage.value = null
        mutableLoading.value = null
        signInWithPhone(app, PhoneAuthProvider.getCredential("verification-$code", code))
        idleUntil { loading.value != null }
    }

    /**
     * Resolved from Koin's global context rather than constructed, so the test uses the view model
     * as the app's module wires it.
     */
    private fun viewModel() = GlobalContext.get().get<LoginViewModel>()

    @Test
    fun phoneCodeSignsTheUserIn() {
        server.answers[register] = 200 to """{"success":true,"data":{"deviceToken":"dev1","user":{"_id":"d"}}}"""
        server.answers[login] = 200 to """{"success":true,"data":{"accessToken":"acc1",
            "user":{"_id":"u1","username":"neo","email":"n@x","phoneNumber":"+100"}}}"""
        val viewModel = viewModel()

        viewModel.signIn("123456")

        // Success leaves loading at true, and isSigningIn must be back to false once the exchange
        // has ended.
        assertEquals(true, viewModel.loading.value)
        assertFalse(viewModel.isSigningIn)
        assertEquals(listOf("POST $register", "POST $login"), sent())
        assertTrue(server.requests.single { login in it }.contains(""""provider":"google","firebaseToken":"local-"""))
        assertTrue(UserPrefs.isLoggedIn())
        assertEquals(listOf("acc1", "u1", "neo", "+100"), listOf(UserPrefs.token, UserPrefs.userId, UserPrefs.userName, UserPrefs.phoneNumber))
    }

    @Test
    fun aPhoneSignInOnTheLoginScreenLeavesItForHome() {
        server.answers[register] = 200 to """{"success":true,"data":{"deviceToken":"dev1","user":{"_id":"d"}}}"""
        server.answers[login] = 200 to """{"success":true,"data":{"accessToken":"acc1","user":{"_id":"u1","username":"neo"}}}"""
        // The served user already has a username ("neo"), and the test expects the login screen to
        // finish and start GlipHomeActivity rather than ask for a name.
        val screen = org.robolectric.Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The code screen's submit (OtpFragment) signs in through the screen's view model.
        screen.viewModel.signInWithPhone(screen, PhoneAuthProvider.getCredential("verification-1", "1"))
        idleUntil { screen.isFinishing }
        assertEquals(tv.heyo.app.glip.GlipHomeActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedLoginsTellWhy() {
        val viewModel = viewModel()
        // A 500 from register-device stops the attempt before any login request: only the register
        // POST is sent, and the registration error string is shown.
        server.answers[register] = 500 to "{}"
        viewModel.signIn("1")
        assertEquals(app.getString(R.string.error_register_device), viewModel.errorMessage.value)
        assertEquals(false, viewModel.loading.value)
        assertEquals(listOf("POST $register"), sent())

        server.answers[register] = 200 to """{"success":true,"data":{"deviceToken":"dev1","user":{"_id":"d"}}}"""
        // With success false, the server's message is shown exactly as it arrives.
        server.answers[login] = 200 to """{"success":false,"message":"This number is blocked"}"""
        viewModel.signIn("2")
        assertEquals("This number is blocked", viewModel.errorMessage.value)

        // A registered device goes straight to the login; a success without a user is no login.
        server.requests.clear()
        // The second attempt stored device token dev1, so this third attempt sends only the login;
        // its success without data.user is no login, yet UserPrefs.token still holds dev1.
        server.answers[login] = 200 to """{"success":true,"data":{"accessToken":"acc1"}}"""
        viewModel.signIn("3")
        assertEquals(app.getString(R.string.error_logging_in), viewModel.errorMessage.value)
        assertEquals(listOf("POST $login"), sent())
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals("dev1", UserPrefs.token)
    }

    @Test
    fun deviceRegistrationIsRetriedFiveTimes() {
        server.answers[register] = 500 to "{}"
        viewModel().checkDeviceRegistration(app.packageName, device)
        // One failed try plus five retries make six register POSTs; all of them must land within
        // this fixed 5 s sleep, so a longer gap between retries would make the count come up
        // short.
        Thread.sleep(5_000)
        assertEquals(List(6) { "POST $register" }, sent())
    }
}
