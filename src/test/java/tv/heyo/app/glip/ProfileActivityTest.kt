/*
 * Opens ProfileActivity against the backend rule after a fresh app and a seeded sign-in, then
 * waits for the user name loaded from the server. It checks that the overflow menu's Report item
 * ends with the reported toast. It also checks that a profile opened from comments by numeric id
 * loads, and that a user's own profile with no friends hides the friend line. The reported set is
 * process-wide, so it is cleared after each test.
 */
package tv.heyo.app.glip

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Against the app's backend stand-in (stubs/server): another user's profile screen, as a feed's user name opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @get:Rule
    val backend = server.Backend()

    @After
    fun tearDown() {
        // Clearing it keeps a user reported here from counting as already reported in the next
        // test.
        app.media4.StringSets.stringSetC.clear() // the reported users
    }

    @Test
    fun theMenuReportsTheUser() {
        server.freshApp()
        server.signInAs("+15550100002")
        val app = RuntimeEnvironment.getApplication()
        // The profile is asked for by user id "3", with "feed" as the place it was opened from.
        val intent = Intent(app, ProfileActivity::class.java).putExtra("args", ProfileActivity.ProfileArgs("3", "feed"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // The name "kesh" appears only once the server's profile reply has been bound.
        idleUntil { screen.findViewById<TextView>(R.id.username)?.text?.contains("kesh") == true }

        screen.findViewById<View>(R.id.btn_menu).performClick()
        // The popup's content is either the ListView itself or a group whose first child is that
        // list.
        val menu = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // single() also asserts that the menu holds exactly one Report item.
        val report = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as android.view.MenuItem).title.toString() == "Report" }
        // The click goes through the list so the menu's own item listener runs.
        menu.performItemClick(menu.adapter.getView(report, null, menu), report, 0)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.user_reported) }
    }

    @Test
    fun aCommentersProfileOpensByTheNumberTheCommentsNameThemBy() {
        server.freshApp()
        server.signInAs("+15550100002")
        val app = RuntimeEnvironment.getApplication()
        // As a comment's picture opens it (ActionClickHandler 5): comments name their users by number.
        val intent = Intent(app, ProfileActivity::class.java).putExtra("args", ProfileActivity.ProfileArgs("3", "comments"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        idleUntil { screen.findViewById<TextView>(R.id.username)?.text?.contains("kesh") == true }
    }

    @Test
    fun anOwnProfileWithNoFriendsOrRequestsShowsNoEmptyFriendLine() {
        server.freshApp()
        server.signInAs("+15550100004")
        val app = RuntimeEnvironment.getApplication()
        // The signed-in user's own id makes this the user's own profile.
        val intent = Intent(app, ProfileActivity::class.java).putExtra("args", ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "profile"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // The friend line's click handler is set as the profile binds, just before its words (none here).
        idleUntil { screen.findViewById<View>(R.id.friendNotext)?.hasOnClickListeners() == true }
        // Once the profile has bound, a user with no friends and no requests shows no friend line
        // at all.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.friendNotext).visibility)
    }
}
