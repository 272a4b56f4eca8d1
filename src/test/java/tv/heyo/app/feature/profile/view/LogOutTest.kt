/*
 * Checks both routes to logging out, each from a fresh app with a signed-in user. The first shows
 * ProfileFragmentV4 as a sheet for the user's own id. It waits for the title "tobi", clicks
 * btnLogout, and expects the host to finish, the user to be logged out, and GlipOnboardingActivity
 * to start next. The second hosts the nav_profile graph and opens the profile's options popup. It
 * picks the entry with id menu_btn_logout and expects the same sign-out, but with
 * OnBoardingActivity started next. So the two routes lead to different onboarding screens.
 */
package tv.heyo.app.feature.profile.view

import server.writePng
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.onboarding.OnBoardingActivity
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.glip.ProfileActivity

/** Against the app's backend stand-in (stubs/server): both log-outs sign the user out and leave the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogOutTest {

    @get:Rule
    val backend = server.Backend()

    @Test
    fun theMenuSheetsLogOutSignsOutAndRestartsAtOnboarding() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ProfileFragmentV4()
        // The arguments are set before show(), so they are already there when the sheet creates
        // its view.
        setFragmentArgs(sheet, ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "profile"))
        sheet.show(host.supportFragmentManager, "ProfileView")
        // isAdded is checked first, so binding is read only once the sheet is attached.
        idleUntil { sheet.isAdded && sheet.binding.tvUserTitle.text.toString() == "tobi" }

        sheet.binding.btnLogout.performClick()
        // Waiting for isFinishing ensures the log-out has reached the point of leaving the screen
        // before its effects are checked.
        idleUntil { host.isFinishing }
        assertFalse(UserPrefs.isLoggedIn())
        // nextStartedActivity is the Intent the host started; its component names the target
        // class.
        assertEquals(GlipOnboardingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theProfileTabsLogOutSignsOutAndRestartsAtOnboarding() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val tab = NavHostFragment.create(R.navigation.nav_profile, android.os.Bundle().apply { putString("userId", UserPrefs.userId) })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).setPrimaryNavigationFragment(tab).commitNow()
        idleUntil {
            // The profile binds 500 ms after its view is made.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            tab.view?.findViewById<TextView>(R.id.user_name_text)?.text == "@tobi"
        }

        tab.requireView().findViewById<android.view.View>(R.id.bt_option).performClick()
        val menu = shadowOf(host.application).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // The entry is found by its id, not its position. single() fails if the menu has no
        // log-out entry or more than one.
        val logOut = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.menu_btn_logout }
        menu.performItemClick(menu.adapter.getView(logOut, null, menu), logOut, 0)
        idleUntil { host.isFinishing }
        // The screenshot is written before the assertions, so it exists even when they fail.
        writePng(host.window.decorView, "profile-tab-logged-out")
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
