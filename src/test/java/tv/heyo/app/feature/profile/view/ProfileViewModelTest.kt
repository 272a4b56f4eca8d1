/*
 * Drives a Koin-resolved ProfileViewModel against a LocalApiServer, whose answers map a request
 * path to a status and a JSON body and whose requests list records each request line as method
 * then path. Each test fills answers first, then resolves the view model with parametersOf and
 * observes its LiveData. It then polls with until, which pumps the Robolectric main looper between
 * checks. The first test checks the loaded profile, the clip list and a follow then unfollow round
 * trip. The second checks that a failed or mismatched profile answer leaves userProfile null until
 * a matching one arrives.
 */
package tv.heyo.app.feature.profile.view

import android.os.Looper
import app.prefs.PrefStore
import feed.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** Another user's profile through the Koin-built view model the profile screen uses: shown, its clips, followed and unfollowed. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server, and
     * tearDown closes it.
     */
    private val server = LocalApiServer()

    @Before
    fun freshStore() {
        // Sets the preferences holder to null before each test, so no preferences object from an
        // earlier test is carried over.
        PrefStore.sharedPreferences = null
    }

    @After
    fun tearDown() {
        server.close()
        // Stops the global Koin context after the server is closed, so objects resolved in this
        // test are not handed to the next one.
        org.koin.core.context.stopKoin()
    }

    /**
     * Polls done for up to 15 seconds of real time. Each round idles the main looper for 100 ms of
     * simulated time, which runs posted LiveData updates, and then sleeps 20 ms so background
     * threads can progress. On timeout the message lists the recorded requests, which shows
     * whether a call was ever made.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Builds the profile endpoint's body; id defaults to u42, and passing another id lets the
     * second test serve a user that differs from the one requested.
     */
    private fun profile(follow: Boolean, followers: Int, id: String = "u42") = """{"success":true,"data":{"following":{"follow":$follow},
        "user":{"_id":"$id","username":"neo","bio":"hi","followers":$followers,"following":3,"totalVideos":2}}}"""

    @Test
    fun profileAndClipsComeFromTheServerAndFollowingTogglesTheCount() {
        server.answers["/api/v1/user/profile/u42/"] = 200 to profile(follow = false, followers = 10)
        // Every page of clips answers alike here; the list starts with these.
        server.answers["/api/v1/feed/type/creator/term/u42/"] = 200 to """{"success":true,"data":{"page":1,"videos":[${
            listOf("v1", "v2").joinToString(",") { """{"id":"$it","video":"https://cdn/$it.mp4","videoFallback":"","hlsVideoUri":"",
                "picture":"","caption":"c","category":"g","createdAt":"","trId":"","trPicture":"","trTitle":"","user":"u42",
                "isPublic":"true","selfFavorite":"","duration":"5"}""" }}]}}"""
        // Follow and unfollow answer with an empty object; their effect is read from selectedTab,
        // the profile object and the recorded POSTs, not from the body.
        server.answers["/api/v1/user/u42/follow/"] = 200 to "{}"
        server.answers["/api/v1/user/u42/unfollow/"] = 200 to "{}"
        // As the profile screen asks for it (SwitchSupplier kind 6): the "normal" clips of the user shown.
        val viewModel = GlobalContext.get().get<ProfileViewModel> { parametersOf("normal", "u42") }
        // Empty observeForever observers keep the three LiveData active, so values produced by
        // background work are delivered and readable through value.
        viewModel.userProfile.observeForever { }
        viewModel.videos.observeForever { }
        viewModel.selectedTab.observeForever { }

        until("the profile") { viewModel.userProfile.value?.username == "neo" }
        val profile = viewModel.userProfile.value!!
        // The values come straight from the body: followers 10 becomes followersCount, following 3
        // becomes followingCount, and follow false becomes isFollowedByMe.
        assertEquals(listOf("hi", 10, 3, false), listOf(profile.bio, profile.followersCount, profile.followingCount, profile.isFollowedByMe))
        // Waits for at least two clips, not exactly two, and checks only the first two ids, since
        // a further page request would append the same v1 and v2 again.
        until("the clips") { (viewModel.videos.value?.size ?: 0) >= 2 }
        assertEquals(listOf("v1", "v2"), viewModel.videos.value!!.take(2).map { it.id })

        // The follow button passes the state at tap time: not followed yet follows, then it unfollows.
        runBlocking { viewModel.toggleFollow("u42", false) }
        // selectedTab is awaited at 11, one above the followers value of 10 in the body. After the
        // unfollow below it is awaited back at 10.
        until("the follow") { viewModel.selectedTab.value == 11 }
        // profile is the object read before the toggle, so this checks that the follow changed
        // that same object in place.
        assertEquals(true, profile.isFollowedByMe)
        runBlocking { viewModel.toggleFollow("u42", true) }
        until("the unfollow") { viewModel.selectedTab.value == 10 }
        assertEquals(false, profile.isFollowedByMe)
        // Snapshots the requests with toTypedArray, keeps only POST lines and takes the second
        // space-separated field, the path. The expected list also fixes the order: follow was sent
        // before unfollow.
        val calls = server.requests.toTypedArray().filter { it.startsWith("POST") }.map { it.split(" ")[1] }
        assertEquals(listOf("/api/v1/user/u42/follow/", "/api/v1/user/u42/unfollow/"), calls)
    }

    @Test
    fun aFailedProfileLoadPostsNothingUntilARefreshSucceeds() {
        // A 500 for u9's profile; nothing may be posted to userProfile from it.
        server.answers["/api/v1/user/profile/u9/"] = 500 to "{}"
        val viewModel = GlobalContext.get().get<ProfileViewModel> { parametersOf("normal", "u9") }
        viewModel.userProfile.observeForever { }

        // Waits until the GET is recorded, then idles another 500 ms of looper time, so any
        // posting of the failed result would already have happened before the null check.
        until("the request") { server.requests.toTypedArray().any { it.startsWith("GET /api/v1/user/profile/u9/") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(viewModel.userProfile.value)

        // An answer for another user than the one shown is dropped; the right one is posted.
        server.answers["/api/v1/user/profile/u9/"] = 200 to profile(follow = true, followers = 1, id = "u8")
        // refresh must request the profile again; the wait below counts the recorded GETs for u9
        // reaching 2.
        viewModel.refresh()
        until("the second request") { server.requests.toTypedArray().count { it.startsWith("GET /api/v1/user/profile/u9/") } == 2 }
        // Real sleep plus looper idling give the u8 answer time to be parsed and, if it were
        // accepted, posted, so the null check that follows means something.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(viewModel.userProfile.value)
        server.answers["/api/v1/user/profile/u9/"] = 200 to profile(follow = true, followers = 1, id = "u9")
        viewModel.refresh()
        // Only an answer whose user id matches the shown u9 is posted; its follow true makes
        // isFollowedByMe true.
        until("the profile") { viewModel.userProfile.value?.isFollowedByMe == true }
    }
}
