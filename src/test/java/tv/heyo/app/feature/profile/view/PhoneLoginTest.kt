package tv.heyo.app.feature.profile.view

import server.writePng
import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.ui.login.LoginActivity

/**
 * Against the app's backend stand-in (stubs/server): phone sign-in on the login screen. A country picked from the list
 * sets the code, and a number typed with spaces signs in as the seeded user it belongs to; the contacts-permission
 * answer reaches the screen even after a garbage collection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLoginTest {

    @get:Rule
    val backend = server.Backend()

    private fun phoneLogin(): Pair<LoginActivity, PhoneLoginFragment> {
        server.freshApp()
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        idleUntil { (screen.supportFragmentManager.findFragmentByTag("PhoneLoginFragment") as PhoneLoginFragment?)?.view != null }
        return screen to screen.supportFragmentManager.findFragmentByTag("PhoneLoginFragment") as PhoneLoginFragment
    }

    @Test
    fun aPickedCountryAndASpacedNumberSignInAsTheSeededUser() {
        val (screen, login) = phoneLogin()
        UserPrefs.sessionFlag = false // no contacts asked (the next test answers that)
        idleUntil { login.binding.progressView.visibility != View.VISIBLE }
        login.binding.country.performClick()
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SelectCountryFragment")?.view != null }
        val list = screen.supportFragmentManager.findFragmentByTag("SelectCountryFragment")!!.requireView()
        list.findViewById<EditText>(R.id.search_edit).setText("United States")
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { rows.adapter!!.itemCount == 1 && rows.childCount == 1 }
        writePng(screen.window.decorView, "country-pick")
        rows.getChildAt(0).performClick()

        idleUntil { login.view != null && login.binding.code.text.toString() == "+1" }
        assertEquals("United States", login.binding.country.text.toString())
        writePng(screen.window.decorView, "phone-login-picked")
        login.binding.phone.text = "555 010 0001"
        login.binding.next.performClick()
        idleUntil { (screen.supportFragmentManager.findFragmentByTag("OtpFragment") as OtpFragment?)?.binding?.otpBox?.visibility == View.VISIBLE }
        val otp = screen.supportFragmentManager.findFragmentByTag("OtpFragment") as OtpFragment
        otp.binding!!.otpBox.setText("123456")
        otp.binding!!.next.performClick()
        // The session is stored first, the profile it then reads after it.
        idleUntil { UserPrefs.isLoggedIn() && UserPrefs.userName.isNotEmpty() }
        assertEquals(listOf("1", "mira"), listOf(UserPrefs.userId, UserPrefs.userName))
    }

    @Test
    fun theContactsAnswerOpensTheCodeScreenAfterAGarbageCollection() {
        val (screen, login) = phoneLogin()
        login.binding.phone.text = "5550100001"
        login.binding.next.performClick()
        // Only this screen holds the permission callback now (PermissionHelper keeps it weakly).
        val collected = WeakReference(Any())
        while (collected.get() != null) System.gc()
        screen.onRequestPermissionsResult(1212, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { screen.supportFragmentManager.findFragmentByTag("OtpFragment") != null }
    }
}
