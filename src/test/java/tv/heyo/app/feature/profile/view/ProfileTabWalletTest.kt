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
    fun theProfileTabShowsTheWalletSection() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        server.answers["/api/v1/user/info/me/"] = 200 to """{"success":true,"data":{"user":{"_id":"me","username":"mia"}}}"""

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_profile)
        var profile: ProfileFragmentV7? = null
        idleUntil {
            profile = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProfileFragmentV7>().firstOrNull()
            profile?.binding?.username?.text == "@mia"
        }
        assertEquals(View.VISIBLE, profile!!.binding!!.myWalletContainer.visibility)
        // The wallet section opens the wallet (ProfileWalletCallback kind 16).
        profile!!.binding!!.myWalletContainer.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        org.junit.Assert.assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
