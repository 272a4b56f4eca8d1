/*
 * Checks screens that a signed-in user opens, each answered by a LocalApiServer with canned
 * responses keyed by path. Before each test, signIn resets the prefs store and stores user "me"
 * named mia; tearDown then closes the server and stops Koin. The tests cover switching profile
 * from SwitchProfileActivity and editing then saving in EditProfileFragment hosted outside any
 * graph. They also check that InviteContactActivity puts up its contacts fragment.
 */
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
        // The answer lists both "me" and "p2", yet only one row is awaited. So the list leaves out
        // the current user, and the row clicked is p2.
        server.answers["/api/v1/user/multiuser/users/"] = 200 to """{"success":true,"data":{"allowed_profiles":[
            {"id":"me","username":"mia"},{"id":"p2","username":"studio"}]}}"""
        val screen = Robolectric.buildActivity(SwitchProfileActivity::class.java).setup().get()
        val list = screen.binding.rvAllowedProfiles as RecyclerView
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The click stores the chosen id under custom_user_profile_userid and sets the
        // custom_user_profile flag. The first argument of each getValue is the default returned
        // when the key is absent.
        assertEquals("p2", PrefStore.getValue("", "custom_user_profile_userid"))
        assertEquals(true, PrefStore.getValue(false, "custom_user_profile"))
    }

    @Test
    fun editProfileShowsTheUserAndSavesNameAndBio() {
        // Two paths are answered: user/info/u1/ fills the form and user/u1/ receives the save.
        server.answers["/api/v1/user/info/u1/"] = 200 to """{"success":true,"data":{"user":{"_id":"u1","username":"neo","bio":"old","email":"n@x.io"}}}"""
        server.answers["/api/v1/user/u1/"] = 200 to """{"success":true}"""
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The userId argument is set by hand, in the place the graph would put it.
        val edit = tv.heyo.app.feature.profile.edit.EditProfileFragment().apply { arguments = android.os.Bundle().apply { putString("userId", "u1") } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, edit).commitNow()
        // A saved edit goes back up the profile tab's graph (EditProfileTabTest); here a controller with no graph.
        androidx.navigation.Navigation.setViewNavController(edit.requireView(), androidx.navigation.NavController(host))
        idleUntil { edit.binding!!.textInput.text.toString() == "neo" }
        // inputField holds the bio and filterField the email, and both are checked together.
        assertEquals(listOf("old", "n@x.io"), listOf(edit.binding!!.inputField.text.toString(), edit.binding!!.filterField.text.toString()))

        edit.binding!!.textInput.setText("neo2")
        edit.binding!!.inputField.setText("new bio")
        // The close-and-save button.
        edit.binding!!.searchIcon.performClick()
        // Each recorded request starts with its method and then its path, so the "PUT" prefix
        // picks out the save.
        idleUntil { server.requests.any { it.startsWith("PUT /api/v1/user/u1/") } }
        val saved = server.requests.single { it.startsWith("PUT /api/v1/user/u1/") }
        // The request text doubles as the failure message, so a failing check shows what was sent.
        // Both fields must appear in JSON form.
        org.junit.Assert.assertTrue(saved, saved.contains(""""username":"neo2"""") && saved.contains(""""bio":"new bio""""))
    }

    @Test
    fun inviteContactsShowsItsList() {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), InviteContactActivity::class.java)
            .putExtra("args", tv.heyo.app.feature.chat.GroupDetailActivity.GroupInfoArgs("g1"))
        val screen = Robolectric.buildActivity(InviteContactActivity::class.java, intent).setup().get()
        // idle() runs the pending main-looper work, so the fragment transaction has run before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertTrue(screen.supportFragmentManager.findFragmentByTag("InviteContactsFragment") is InviteContactsFragment)
    }
}
