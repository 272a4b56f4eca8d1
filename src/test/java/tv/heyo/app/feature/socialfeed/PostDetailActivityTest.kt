/*
 * Opens PostDetailActivity for post v9, which LocalApiServer serves together with a profile for
 * its user, and checks the loaded post. It is opened from IntentLauncher and from DeeplinkHandler
 * links. Every open goes through a plain host activity: startedPost takes the intent the host last
 * started, builds the activity from it and waits for the content layout. Further tests open the
 * fullscreen player for a video and for an image, and send a comment. tearDown resets
 * HeyoApplication.appValid and StringSets.stringSetA, global state that persists between tests.
 */
package tv.heyo.app.feature.socialfeed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import app.media4.StringSets
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.LocalApiServer
import feed.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

/** A post opened by its id (a notification, https://glip.gg/post/<id>, https://ggtv.co/watch/<id>), and its fullscreen player. */
@RunWith(RobolectricTestRunner::class)
class PostDetailActivityTest {

    private val server = LocalApiServer()
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "me"
        UserPrefs.isLogin = true
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The video's user u9 is resolved to the username neo through the profiles map;
        // startedPost checks both the id and the name.
        server.answers["/api/v1/video/v9"] = 200 to """{"success":true,"data":{"video":{"id":"v9","type":"video","video":"https://cdn/v9.mp4",
            "videoFallback":"","hlsVideoUri":"","picture":"https://cdn/v9.jpg","caption":"gg","category":"g","createdAt":"","trId":"",
            "trPicture":"","trTitle":"","user":"u9","isPublic":"true","selfFavorite":"","duration":"5","comments":3},
            "profiles":{"u9":{"username":"neo"}},"comments":{},"likes":{},"followings":{},"views":{},"view":{}}}"""
    }

    @After
    fun tearDown() {
        server.close()
        HeyoApplication.appValid = false
        StringSets.stringSetA.clear()
        org.koin.core.context.stopKoin()
    }

    /** The screen the app opens the post from (the notifications list, a link's host). */
    private val host by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    /** Opens the activity the app started last, as the system would. */
    private fun startedPost(): PostDetailActivity {
        // nextStartedActivity removes the intent it returns from the shadow's queue, so each call
        // sees the next started one.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        // The content layout turning visible marks that the post has loaded.
        idleUntil { activity.binding.contentLayout.visibility == View.VISIBLE }
        assertEquals("v9", activity.video.id)
        assertEquals("neo", activity.video.userName)
        return activity
    }

    @Test
    fun aPostOpensFromANotificationAndFromBothLinks() {
        IntentLauncher.openPostDetail(host, "v9")
        startedPost()

        HeyoApplication.appValid = true // the app's validity gate, which a device passes at start
        // Both link forms must lead to the same post id v9 and pass the same checks.
        DeeplinkHandler.handleDeeplink(host, Uri.parse("https://glip.gg/post/v9"))
        startedPost()
        DeeplinkHandler.handleDeeplink(host, Uri.parse("https://ggtv.co/watch/v9"))
        startedPost()
    }

    @Test
    fun theFullscreenPlayerPlaysAVideoAndExitsFromAnImage() {
        IntentLauncher.openPostDetail(host, "v9")
        val post = startedPost()
        post.openFullscreenPlayer()
        // The player activity is built from the intent the post started, taken from the post's own
        // shadow.
        val video = Robolectric.buildActivity(FullscreenPlayerActivity::class.java, shadowOf(post).nextStartedActivity).setup().get()
        // A video post gets a player.
        assertNotNull(video.player)

        // The image case is built from its own extras, extra_video_path and media_type image, not
        // from a post.
        val image = Robolectric.buildActivity(FullscreenPlayerActivity::class.java, Intent(app, FullscreenPlayerActivity::class.java)
            .putExtra("extra_video_path", "https://cdn/v9.jpg").putExtra("media_type", "image")).setup().get()
        image.binding.fullscreenExit.performClick()
        assertTrue(image.isFinishing)
    }

    @Test
    fun aCommentTypedOnThePostIsSentAndTheFieldCleared() {
        server.answers["/api/v1/video/v9/comment/"] = 200 to """{"success":true,"data":{}}"""
        IntentLauncher.openPostDetail(host, "v9")
        val post = startedPost()
        post.binding.etComment.setText("nice one")
        post.binding.ivSendComment.performClick()
        // The field empties once the comment is handled; the request is then matched by its path
        // and by the typed text in the recorded line.
        idleUntil { post.binding.etComment.text.isEmpty() }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/video/v9/comment/") && "nice one" in it })
        // The send button is visible again after sending.
        assertEquals(View.VISIBLE, post.binding.ivSendComment.visibility)
    }
}
