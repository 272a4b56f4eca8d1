package tv.heyo.app.feature.profile.view

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.SwitchProfileActivity

/** Profile screens a signed-in user opens: switching to another profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val server = LocalApiServer()

    @Before
    fun signIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.isLogin = true
        UserPrefs.userId = "me"
        UserPrefs.userName = "mia"
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aProfileIsSwitchedToFromItsRow() {
        server.answers["/api/v1/user/multiuser/users/"] = 200 to """{"success":true,"data":{"allowed_profiles":[
            {"id":"me","username":"mia"},{"id":"p2","username":"studio"}]}}"""
        val screen = Robolectric.buildActivity(SwitchProfileActivity::class.java).setup().get()
        val list = screen.binding.rvAllowedProfiles as RecyclerView
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        assertEquals("p2", PrefStore.getValue("", "custom_user_profile_userid"))
        assertEquals(true, PrefStore.getValue(false, "custom_user_profile"))
    }
}
