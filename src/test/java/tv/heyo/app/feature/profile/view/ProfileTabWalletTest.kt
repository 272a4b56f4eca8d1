/*
 * Starts MainActivity signed in as "me", selects the profile tab, and checks the wallet section on
 * the user's own profile and on another user's. It answers the profile path for "me" and waits for
 * the handle "@mia". It checks that the wallet container is visible and that a click starts
 * WalletLoginActivity. It then navigates the tab's graph to user "u2" and checks that the
 * container is GONE there. The shown helper finds profile fragments two child fragment managers
 * below the activity.
 */
package tv.heyo.app.feature.profile.view

import android.Manifest
import android.view.View
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.w2e.ui.WalletLoginActivity
import tv.heyo.app.ui.MainActivity

/** The profile tab shows a signed-in user's own profile with its wallet section. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabWalletTest {

    private val server = LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theWalletSectionAsksAUserWithNoWalletToConnectFirst() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        server.answers["/api/v1/user/profile/me/"] = 200 to """{"success":true,"data":{"user":{"_id":"me","username":"mia","bio":"hi","followers":2,"following":1}}}"""

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_profile)
        // Looks two levels down, from each top fragment to its children and then to theirs. It
        // takes the last ProfileFragment whose userId matches, in the managers' order. last()
        // throws when nothing matches yet.
        fun shown(userId: String) = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProfileFragment>().last { it.profileArgs.userId == userId }
        idleUntil {
            // The profile binds 500 ms after its view is made.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // runCatching turns the throw that shown() raises before the fragment exists into
            // false, so the wait keeps going.
            runCatching { shown("me").binding?.userNameText?.text == "@mia" }.getOrDefault(false)
        }
        val wallet = shown("me").requireView().findViewById<View>(R.id.my_wallet_container)
        assertEquals(View.VISIBLE, wallet.visibility)
        wallet.performClick()
        // The click must start WalletLoginActivity next, for this user with no wallet set.
        assertEquals(WalletLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Another user's profile, opened in the tab, has no wallet section.
        androidx.navigation.fragment.NavHostFragment.findNavController(shown("me")).navigate(R.id.profileFragment, android.os.Bundle().apply { putString("userId", "u2") })
        // The wait is wrapped in runCatching because shown("u2") throws until the new fragment is
        // added.
        idleUntil { runCatching { shown("u2").view != null }.getOrDefault(false) }
        assertEquals(View.GONE, shown("u2").requireView().findViewById<View>(R.id.my_wallet_container).visibility)
    }
}
