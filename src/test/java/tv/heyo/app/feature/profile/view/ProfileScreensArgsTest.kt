/*
 * Opens profile screens the way their callers do and checks the data each one receives. A
 * LocalApiServer is created for each test and closed after it, together with stopKoin. signedIn
 * first resets the prefs store, stores the signed-in id "me", and grants the network permissions.
 * The tests cover three cases: ProfileActivity started through IntentLauncher with a
 * FriendListFragment placed over it, FriendRequestAdapter refilled with different lists, and
 * UserListActivity started for a following list. Progress is read from the request paths the
 * server records, from view models, and from laid-out views.
 */
package tv.heyo.app.feature.profile.view

import android.Manifest
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.FriendRequestAdapter
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.profile.ui.UserListType
import com.cyderen.base.data.models.UserProfile
import feed.LocalApiServer
import feed.idleUntil
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

/** The profile screens opened as their callers open them: each gets its user and builds its view model. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensArgsTest {

    private val server = LocalApiServer()
    /**
     * A getter, so each use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        // The permissions are granted on the application's shadow, so code that checks for them
        // finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /**
     * Uses the real launch path: IntentLauncher starts from a bare host, and the Intent that
     * Robolectric recorded then builds ProfileActivity. This way the activity gets exactly the
     * extras the launcher wrote.
     */
    private fun openProfile(userId: String): ProfileActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentLauncher.openProfile(host, ProfileActivity.ProfileArgs(userId, "home"))
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aProfileOpensWithItsUserAndTheFriendListWithTheSignedInUsers() {
        val profile = openProfile("u1")
        // Any recorded request that contains "u1" shows the activity took the user id from the
        // launcher's Intent.
        idleUntil { server.requests.any { it.contains("u1") } }

        // The friends summary puts the friend list over the profile (ProfileClickHandler kind 2).
        val friends = FriendListFragment()
        profile.supportFragmentManager.beginTransaction().replace(R.id.container, friends).commit()
        idleUntil { friends.view != null }
        // The friend list uses the signed-in id "me", not the "u1" of the profile beneath it.
        assertEquals("me", friends.viewModel.userId)
    }

    /** Friend requests replaced by as many others, then by fewer, show just the new ones. */
    @Test
    fun friendRequestsReplacedByOthersShowTheNewRows() {
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val adapter = FriendRequestAdapter({}, { _, _, _ -> })
        // itemAnimator is null so that replaced rows are not kept as disappearing children, which
        // would raise childCount.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null; this.adapter = adapter }
        fun show(vararg names: String): List<String> {
            adapter.setUsers(names.map { UserProfile(it, it) })
            // An exact 2000 px size, plus measure and layout, lays out the rows synchronously
            // without attaching the list to a window.
            val size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
            list.measure(size, size)
            list.layout(0, 0, 2000, 2000)
            // Reads the userStatus text from each laid-out child's view holder, in child order.
            return (0 until list.childCount).map {
                (list.getChildViewHolder(list.getChildAt(it)) as FriendRequestAdapter.FriendRequestViewHolder).binding.userStatus.text.toString()
            }
        }
        // First two rows are replaced by two others, then the list shrinks to one. Each result
        // must hold only the current names; after show("e"), no "d" row may remain.
        assertEquals(listOf("a", "b"), show("a", "b"))
        assertEquals(listOf("c", "d"), show("c", "d"))
        assertEquals(listOf("e"), show("e"))
    }

    @Test
    fun theFollowingListLoadsItsUsersFollowings() {
        // As the profile's following count opens it (TaggedClickListener kind 8).
        val intent = Intent(app, UserListActivity::class.java)
            .withArgs(UserListActivity.UserListArgs("u1", UserListType.FOLLOWING.type))
        Robolectric.buildActivity(UserListActivity::class.java, intent).setup()
        // The request must contain both "u1" and "follow", which shows the list loaded u1's
        // followings.
        idleUntil { server.requests.any { it.contains("u1") && it.contains("follow") } }
    }
}
