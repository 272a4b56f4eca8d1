/*
 * Drives the profile tab's navigation graph through one edit of the signed-in user's own profile,
 * then checks the profile screen. It starts from a fresh app and a signed-in user and hosts a
 * NavHostFragment for nav_profile in a bare activity. It waits for the profile to show the handle,
 * opens the edit screen, changes the name and bio, and presses save. It then waits until the graph
 * is back on profileFragment with the new handle. Finally it checks the toast and the bio and
 * writes a screenshot.
 */
package tv.heyo.app.feature.profile.edit

import server.writePng
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Against the app's backend stand-in (stubs/server): an edit of the own profile says it is saved and shows in the tab at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTabTest {

    @get:Rule
    val backend = server.Backend()

    /**
     * Each call advances the main looper by only 100 ms, so idleUntil has to call it several times
     * before the delayed bind runs. While the view is not yet created, the safe-call chain yields
     * null, which never equals name, so the result is false.
     */
    private fun NavHostFragment.shows(name: String) = run {
        // The profile binds 500 ms after its view is made.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        view?.findViewById<TextView>(R.id.user_name_text)?.text == name
    }

    @Test
    fun anEditShowsInTheTabAtOnce() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        // Passing the signed-in id as userId makes the graph's start destination the user's own
        // profile rather than someone else's.
        val tab = NavHostFragment.create(R.navigation.nav_profile, android.os.Bundle().apply { putString("userId", UserPrefs.userId) })
        // commitNow attaches the host synchronously, so its navController can be used on the next
        // line. setPrimaryNavigationFragment lets the host handle back navigation.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).setPrimaryNavigationFragment(tab).commitNow()
        idleUntil { tab.shows("@tobi") }

        // The own profile's edit button.
        tab.requireView().findViewById<android.view.View>(R.id.follow_btn).performClick()
        // The wait needs the edit fragment to be primary and its name field to hold "tobi" (the
        // handle without @). This means the user has loaded before the test overwrites the fields.
        idleUntil { (tab.childFragmentManager.primaryNavigationFragment as? EditProfileFragment)?.binding?.textInput?.text.toString() == "tobi" }
        val edit = tab.childFragmentManager.primaryNavigationFragment as EditProfileFragment
        edit.binding!!.textInput.setText("tobias")
        edit.binding!!.inputField.setText("Speedruns on Saturdays")
        edit.binding!!.searchIcon.performClick()

        // Both conditions are awaited, because being back on profileFragment alone does not prove
        // that the tab already shows "@tobias".
        idleUntil { tab.navController.currentDestination?.id == R.id.profileFragment && tab.shows("@tobias") }
        // The expected text is read from the app's own string resource, so the check follows
        // whatever that resource holds.
        assertEquals(host.getString(R.string.user_update_success), ShadowToast.getTextOfLatestToast())
        assertEquals("Speedruns on Saturdays", tab.requireView().findViewById<TextView>(R.id.user_bio_text).text.toString())
        writePng(host.window.decorView, "profile-tab-after-edit")
    }
}
