/*
 * Runs sign-in and social flows against a live backend that a JUnit rule starts for each test.
 * Each test signs in the way OtpFragment does, through LoginViewModel with a phone credential from
 * the server. It then reads profiles through Koin-provided view models that the profile helper
 * keeps observed, and checks counts, request states and lists after each action. Preferences are
 * cleared and a fixed ANDROID_ID is set before every test, so each run starts signed out on the
 * same device.
 */
package tv.heyo.app.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.media4.PermissionHelper
import java.io.File
import app.prefs.PrefStore
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import feed.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import app.profile.ui.ProfileViewModel2
import glip.gg.R
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.feature.profile.view.ProfileViewModel

/**
 * Against the app's backend stand-in (stubs/server), started in this run: a seeded user signs in with their phone
 * as OtpFragment does it, their profile shows, and following another user from that user's profile changes both
 * users' counts and the follower list; a friend request from a profile waits until its receiver accepts it. A new
 * user picks a picture and a user name on the login screen (a taken one is shown as taken), which the server keeps,
 * and goes home.
 */
@RunWith(RobolectricTestRunner::class)
class BackendSignInTest {

    /**
     * As a JUnit rule, the backend wraps each test.
     */
    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the user id of the other seeded user whose profile is followed and befriended.
     */
    private val kesh = "3"

    @Before
    fun loggedOut() {
        PrefStore.sharedPreferences = null
        // The preferences object is read right after the reset and cleared, so no login from an
        // earlier test survives.
        PrefStore.sharedPreferences!!.edit().clear().commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "backend-sign-in")
    }

    /**
     * Observing forever keeps the LiveData active, so the profile loads without a lifecycle owner.
     * The helper returns only once the profile value exists.
     */
    private fun profile(userId: String) = GlobalContext.get().get<ProfileViewModel> { parametersOf("normal", userId) }.apply {
        userProfile.observeForever { }
        selectedTab.observeForever { }
        idleUntil { userProfile.value != null }
    }

    /** As OtpFragment does it: the code goes to [phone]; the typed code signs in. */
    private fun signIn(phone: String, login: LoginViewModel = GlobalContext.get().get()) {
        login.signInWithPhone(app, server.phoneCredential(phone))
        // A non-null loading value is taken as the sign that sign-in has completed.
        idleUntil { login.loading.value != null }
    }

    @Test
    fun phoneSignInShowsTheUsersProfileAndAFollowCountsOnBothSides() {
        signIn("+15550100002")
        assertTrue(UserPrefs.isLoggedIn())
        val me = UserPrefs.userId!!
        val mine = profile(me).userProfile.value!!
        // The freshly signed-in user follows 1 and has 2 followers.
        assertEquals(listOf("tobi", 1, 2), listOf(mine.username, mine.followingCount, mine.followersCount))

        val theirs = profile(kesh)
        // Before the follow, user 3 has 2 followers and is not followed by the caller.
        assertEquals(listOf(2, false), theirs.userProfile.value!!.let { listOf(it.followersCount, it.isFollowedByMe) })
        runBlocking { theirs.toggleFollow(kesh, false) }
        // selectedTab reaching 3 is the signal that the follow has completed.
        idleUntil { theirs.selectedTab.value == 3 }

        // Both sides change: user 3 goes from 2 to 3 followers and is now followed, and the
        // caller's following count goes from 1 to 2.
        assertEquals(listOf(3, true), profile(kesh).userProfile.value!!.let { listOf(it.followersCount, it.isFollowedByMe) })
        assertEquals(2, profile(me).userProfile.value!!.followingCount)
        val followers = runBlocking { GlobalContext.get().get<UserDataSource>().searchUsers(kesh, 0) }
        // The list returned for user 3 has three users, with the new follower in the middle.
        assertEquals(listOf("mira", "tobi", "luna"), followers!!.map { it.username })
    }

    @Test
    fun aFriendRequestSentFromAProfileIsAcceptedByItsReceiver() {
        signIn("+15550100002")
        val tobi = UserPrefs.userId!!
        var sent: Boolean? = null
        GlobalContext.get().get<ProfileViewModel2> { parametersOf(kesh) }.sendFriendRequest(kesh, true) { sent = it; Unit }
        idleUntil { sent != null }
        // From the sender's side, user 3's profile now shows the request as sent.
        assertEquals(listOf(true, "sent"), listOf(sent, profile(kesh).userProfile.value!!.requestType))

        // This signs in as a second seeded user, who sees the same request as received.
        signIn("+15550100003")
        assertEquals("received", profile(tobi).userProfile.value!!.requestType)
        var accepted: Boolean? = null
        GlobalContext.get().get<ProfileViewModel2> { parametersOf(kesh) }.updateFriendRequest(tobi, "accepted") { accepted = it; Unit }
        idleUntil { accepted != null }
        // Once accepted, the sender appears as the only entry in user 3's following list.
        val friends = runBlocking { GlobalContext.get().get<UserDataSource>().getFollowingList(kesh, null, 20) }
        assertEquals(listOf(true, listOf("tobi")), listOf(accepted, friends!!.getList().map { it.username }))
    }

    @Test
    fun aNewPhoneUserPicksAPictureAndAUserNameOnTheLoginScreenAndGoesHome() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        signIn("+15550100077", screen.viewModel)
        idleUntil { screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") != null }
        val setUp = screen.supportFragmentManager.findFragmentByTag("SetUpProfileFragment") as SetUpProfileFragment
        // The image permission is granted up front so tapping the picture goes straight to the
        // picker.
        shadowOf(app).grantPermissions(PermissionHelper.imagePermission)
        setUp.binding.addPic.performClick()
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picker's started intent receives an OK result pointing at the three-byte file.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idleUntil { UserPrefs.userPic.isNotEmpty() }
        setUp.binding.userName.setText("Tobi")
        // "Tobi" differs from the seeded user's name only by case and is still reported as taken.
        idleUntil { setUp.binding.userNameAvailable.text.toString() == app.getString(R.string.username_taken) }
        setUp.binding.userName.setText("nova")
        // The next button is pressed only after the name shows as available and the view model
        // holds the current user.
        idleUntil { setUp.binding.userNameAvailable.text.toString() == app.getString(R.string.username_available) && setUp.viewModel.currentUser != null }
        setUp.binding.next.performClick()
        idleUntil { screen.isFinishing }
        // Finishing the login screen starts GlipHomeActivity.
        assertEquals(GlipHomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val mine = profile(UserPrefs.userId!!).userProfile.value!!
        // The server keeps the chosen name and the uploaded picture's URL, as stored in
        // preferences.
        assertEquals(listOf("nova", UserPrefs.userPic), listOf(mine.username, mine.profilePictureUrl))
    }
}
