/*
 * Drives three screens under Robolectric and checks the Intent each one starts and whether it
 * finishes. The selector test resets the preferences and marks the user logged out before building
 * the screen, then replays the Intent the selector started into a real LoginActivity to see which
 * sign-in activity that one launches for a result. The onboarding tests build their screens with
 * arguments packed by withArgs and click the screens' own buttons. Koin's global context is
 * stopped after each test, so every test starts without one.
 */
package tv.heyo.app.ui.login

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.glip.MobilePcOnboardingActivity

/** The login selector and the two onboarding screens open and lead where their buttons say. */
@RunWith(RobolectricTestRunner::class)
class LoginAndOnboardingScreensTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun googleLoginFromTheSelectorStartsGoogleSignIn() {
        // The selector is built on a fresh preference store with isLogin cleared; a null
        // sharedPreferences is read back as a new store, as LoginViewModelTest's `!!` right after
        // the same assignment relies on.
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = false
        val selector = Robolectric.buildActivity(LoginSelectorActivity::class.java).setup().get()
        selector.findViewById<android.view.View>(glip.gg.R.id.btn_google_login).performClick()
        val login = shadowOf(selector).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("google", login.getStringExtra("login_type"))

        // The selector's own Intent, its "google" login_type included, is fed to the login screen,
        // so this checks the whole hand-off and not a hand-built Intent; Google's sign-in hub is
        // matched by class name only.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component!!.className)
    }

    @Test
    fun mobileOnboardingsGetStartedOpensTheRecorderSetUp() {
        val args = OnboardingVideoActivity.OnboardingVideoActivityArgs(true, GlipperChooserType.TYPE_MOBILE)
        val activity = Robolectric.buildActivity(OnboardingVideoActivity::class.java, Intent().withArgs(args)).setup().get()
        activity.binding.getStarted.performClick()
        // Get started must do two things: start the mobile recorder set-up, named here by string,
        // and finish the onboarding screen.
        assertEquals("tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mobilePcOnboardingShowsItsPagesAndCloses() {
        val args = MobilePcOnboardingActivity.MobilePcOnboardingArgs("test", GlipperChooserType.TYPE_PC_CONNECTION)
        // visible() attaches the window; the pages live in the ViewPager2's inner RecyclerView
        // (its child 0), which is polled until page 0 has a view holder before Close is clicked.
        val activity = Robolectric.buildActivity(MobilePcOnboardingActivity::class.java, Intent().withArgs(args)).setup().visible().get()
        val pages = activity.binding.viewPager2.getChildAt(0) as RecyclerView
        idleUntil { pages.findViewHolderForAdapterPosition(0) != null }
        activity.binding.close.performClick()
        assertTrue(activity.isFinishing)
    }
}
