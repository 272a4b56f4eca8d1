/*
 * Covers two flows in the profile tab's navigation graph. Each starts from a fresh app with the
 * same signed-in user and a NavHostFragment for nav_profile added to a bare activity. The first
 * opens user "3"'s followers list, clicks the row named luna, and checks that the graph moves to a
 * profile with userId "4". The second opens user "3"'s profile, opens its options popup, checks
 * that the first entry is Report, clicks it, and waits for the reported toast. tearDown clears a
 * shared set after each test.
 */
package tv.heyo.app.feature.profile.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.ui.ActionToUserList
import app.profile.ui.UserListType
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Against the app's backend stand-in (stubs/server): in the profile tab's graph, a row of a followers list opens that user's profile;
 * another user's profile menu reports them.
 */
@RunWith(RobolectricTestRunner::class)
class FollowersListTest {

    @get:Rule
    val backend = server.Backend()
    private val kesh = "3"

    @After
    fun tearDown() {
        // The set lives in a top-level object and so outlasts a single test in the same process.
        // Clearing it keeps a report made here out of later tests.
        app.media4.StringSets.stringSetC.clear() // the reported users
    }

    @Test
    fun aFollowersRowOpensThatUsersProfile() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the profile tab's host sets its graph: the signed-in user's profile first.
        val tab = NavHostFragment.create(R.navigation.nav_profile, android.os.Bundle().apply { putString("userId", app.prefs.UserPrefs.userId) })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).setPrimaryNavigationFragment(tab).commitNow()
        // As the profile's followers count opens it.
        tab.navController.navigate(ActionToUserList(UserListType.FOLLOWER.type, kesh))
        // Exactly two laid-out rows are awaited, so the lookup below reads two existing children
        // instead of nulls.
        idleUntil { tab.view?.findViewById<RecyclerView>(R.id.user_results)?.childCount == 2 }
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.user_results)
        // single() fails if no row, or more than one row, is named luna.
        val luna = (0 until 2).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.username).text == "luna" }

        luna.performClick()
        idleUntil { tab.navController.currentDestination?.id == R.id.profileFragment }
        // The click must pass the follower's own id, "4", as the new profile's userId, not the
        // listed user's id "3".
        assertEquals("4", tab.navController.currentBackStackEntry!!.arguments!!.getString("userId"))
    }

    @Test
    fun anotherUsersProfileMenuReportsThem() {
        server.freshApp()
        server.signInAs("+15550100002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = NavHostFragment.create(R.navigation.nav_profile, android.os.Bundle().apply { putString("userId", kesh) })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).setPrimaryNavigationFragment(tab).commitNow()
        idleUntil {
            // The profile binds 500 ms after its view is made.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            tab.view?.findViewById<TextView>(R.id.user_name_text)?.text == "@kesh"
        }

        tab.requireView().findViewById<android.view.View>(R.id.bt_option).performClick()
        // The popup's content view is either the ListView itself or a container whose first child
        // is the ListView; both layouts are accepted.
        val menu = org.robolectric.Shadows.shadowOf(host.application).latestPopupWindow.contentView.let { it as? android.widget.ListView ?: (it as android.view.ViewGroup).getChildAt(0) as android.widget.ListView }
        assertEquals("Report", (menu.adapter.getItem(0) as android.view.MenuItem).title)
        // performItemClick, given the adapter's view for position 0, runs the menu's item listener
        // the same way a tap would.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        // The toast is awaited rather than checked at once, since it comes only after the click
        // has been handled.
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == host.getString(R.string.user_reported) }
    }
}
