package tv.heyo.app.feature.socialfeed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import feed.forgetSession
import feed.idleUntil
import server.writePng
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.freshApp
import server.signInAs
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.upload.NewClipReceiver

/**
 * Against the app's backend stand-in: posts are served with their own type, so the post detail and the social feed
 * show a clip's player and an image post's picture, and a clip published from the device keeps the type it was uploaded as.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostMediaTypesTest {

    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        forgetSession()
    }

    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun post(id: String): PostDetailActivity {
        IntentLauncher.openPostDetail(host, id)
        val post = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { post.binding.contentLayout.visibility == View.VISIBLE }
        return post
    }

    /** Which of a post's media views show: the player, the picture. */
    private fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }

    @Test
    fun clipsAndImagePostsShowTheirMediaAndAPublishedClipKeepsItsUploadType() {
        freshApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        signInAs("+15550100003")

        val clip = post("v1000000000000000000003")
        assertEquals(listOf(true, false), shown(clip.binding.player, clip.binding.playerImage))
        writePng(clip.window.decorView, "post-clip")
        val image = post("v1000000000000000000006")
        assertEquals(listOf(false, true), shown(image.binding.player, image.binding.playerImage))
        writePng(image.window.decorView, "post-image")

        // The social feed: the image post's row shows its picture, a clip's row its player.
        val feedHost = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val social = SocialFeedFragment.Factory.create("popular_feed", null)
        feedHost.supportFragmentManager.beginTransaction().add(android.R.id.content, social).commitNow()
        idleUntil { social.feedAdapter.indexOfVideo("v1000000000000000000006") >= 0 }
        val rows = social.binding!!.rvFeed
        fun row(id: String): SocialFeedView {
            val index = social.feedAdapter.indexOfVideo(id)
            rows.scrollToPosition(index)
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2340)
            return (rows.findViewHolderForAdapterPosition(index) as SocialFeedVideoHolder).feedView
        }
        row("v1000000000000000000006").let { assertEquals(listOf(false, true), shown(it.playerView, it.playerImageView)) }
        row("v1000000000000000000003").let { assertEquals(listOf(true, true), shown(it.playerView, it.playerImageView)) }

        // A clip recorded and published from the device is served with the type it was uploaded as (its upload
        // URL is asked for again as a "video" when publish finds none yet), and its post shows its player.
        PublishViewModel.pendingFinalizeUploads.clear()
        val recorded = File(app.filesDir, "clip.mp4").apply { writeText("recorded video") }
        NewClipReceiver().onReceive(app, Intent("com.ggtv.NEW_CLIP_RECORDED").putExtra("type", "clip").putExtra("path", recorded.path).putExtra("clip_id", "glip_7"))
        val users = GlobalContext.get().get<UserDataSource>()
        var published: String? = null
        idleUntil { published = runBlocking { users.getUserGlips(UserPrefs.getUserId(), null, 0, 20) }.orEmpty().firstOrNull()?.id; published != null }
        val mine = post(published!!)
        assertEquals("video", mine.video.type)
        assertEquals(listOf(true, false), shown(mine.binding.player, mine.binding.playerImage))
    }
}
