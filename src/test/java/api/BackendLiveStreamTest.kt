package api

import android.Manifest
import android.content.Intent
import android.net.Uri
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.clicks2.YoutubeStreamSetup
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.glip.IntentLauncher
import org.robolectric.Shadows.shadowOf
import app.clicks2.StreamProvider
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import com.cyderen.base.data.models.stream.YoutubeInsertVideo
import com.cyderen.base.data.models.stream.YoutubeSnippetVideo
import com.cyderen.base.data.models.stream.YoutubeVideoStatus
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Against the app's backend stand-in (stubs/server), started in this run, reached through glip.platforms_url: the
 * platforms' sign-in page stand-ins let the app's auth screens finish with a token; a camera stream started through the
 * app's own screens (stream set-up, stream selector with YouTube's sign-in, the camera screen) has its broadcast set up,
 * its chat message posted from the screen read back, and its RTMP stream taken by the receiver on this machine (ffmpeg)
 * and written to a file; a video uploaded is listed.
 */
@RunWith(RobolectricTestRunner::class)
class BackendLiveStreamTest {

    @get:Rule
    val backend = server.Backend()
    private val auth = "Bearer youtube-mira"

    /** Goes through the auth screen that [host] opened: its sign-in page, on this machine, sends the browser back. */
    private fun signIn(host: android.app.Activity) {
        val started = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<StreamAuthActivity>, started).setup()
        val opened = shadowOf(screen.get()).nextStartedActivity.data!!
        val page = java.net.URL("http://localhost:8080/platforms/${opened.host}${opened.path}?${opened.encodedQuery}&login_hint=mira")
            .openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))))
        idleUntil { screen.get().isFinishing }
        shadowOf(host).receiveResult(started, shadowOf(screen.get()).resultCode, null)
    }

    @Test
    fun twitchAndFacebookSignInThroughTheAppsAuthScreensFinishWithATokenEach() {
        server.freshApp()
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        StreamAuthActivity.Launcher.launch(host, StreamProvider.TWITCH, StreamAuthActivity.StreamAuthArgs("Ranked night", "", "Twitch"))
        signIn(host)
        StreamAuthActivity.Launcher.launch(host, StreamProvider.FACEBOOK, StreamAuthActivity.StreamAuthArgs("Ranked night", "", "Facebook"))
        signIn(host)
        assertEquals("twitch-mira", UserPrefs.StreamPrefs.getTwitchToken())
        assertEquals("facebook-mira", UserPrefs.StreamPrefs.getFacebookToken())
    }

    @Test
    fun aCameraStreamStartedThroughTheAppsScreensIsWrittenByTheReceiverAndItsChatReadBack() {
        server.freshApp()
        PrefStore.putString("stream_user", "stream_type") // the camera, chosen on the set-up screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        IntentLauncher.openMobileStreamSetUp(host, BaseSettingsActivity.RecorderSettingsArgs("deeplink", BaseSettingsActivity.SetupMode.STREAM))
        val setUp = Robolectric.buildActivity(MobileStreamSetUpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        setUp.binding.detailView.performClick()
        val selector = Robolectric.buildActivity(StreamSelectorActivity::class.java, shadowOf(setUp).nextStartedActivity).setup().get()
        selector.binding.buttonYoutube.performClick()
        signIn(selector)
        selector.binding.buttonStartStream.performClick() // title and description kept
        selector.binding.buttonStartStream.performClick() // the YouTube broadcast is set up, then the camera opens
        idleUntil { shadowOf(selector).peekNextStartedActivity() != null }
        val camera = Robolectric.buildActivity(CameraStreamActivity::class.java, shadowOf(selector).nextStartedActivity).setup()
        camera.get().surfaceChanged(camera.get().binding.streamView.holder, 0, 1280, 720) // the system gives the preview its surface
        idleUntil { camera.get().overlayController != null }

        camera.get().binding.etMessage.setText("gg")
        camera.get().binding.btnSendMessage.performClick()
        val api = GlobalContext.get().get<LiveStreamApi>()
        val chatId = PrefStore.getValue("", "youtube_chat_id")!!
        idleUntil { runBlocking { api.getYoutubeChatMessages("Bearer youtube-mira", chatId, null) }.items.isNotEmpty() }
        val read = runBlocking { api.getYoutubeChatMessages("Bearer youtube-mira", chatId, null) }.items.single() as Map<*, *>
        assertEquals("gg", ((read["snippet"] as Map<*, *>)["textMessageDetails"] as Map<*, *>)["messageText"])

        val file = File(System.getProperty("java.io.tmpdir"), "glip-server-media/live-${YoutubeStreamSetup.streamUrl.substringAfterLast('/')}.flv")
        idleUntil { file.length() > 1000 }
        camera.pause().stop().destroy()
        assertEquals("FLV", file.readBytes().copyOf(3).decodeToString())
    }

    @Test
    fun aVideoUploadedToYoutubeIsStoredAndListed() = runBlocking {
        val clip = File.createTempFile("upload", ".h264").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val uploaded = GlobalContext.get().get<LiveStreamApi>().uploadYoutubeVideo(auth, YoutubeInsertVideo(YoutubeSnippetVideo("Best of tonight", ""),
            YoutubeVideoStatus("public")), MultipartBody.Part.createFormData("file", "clip.h264", clip.asRequestBody("video/h264".toMediaType())))
        val listed = java.net.URL("http://localhost:8080/platforms/www.googleapis.com/youtube/v3/videos").openConnection()
            .apply { setRequestProperty("Authorization", auth) }.getInputStream().readBytes().decodeToString()
        assertTrue(listed.contains(uploaded.broadcastId!!) && listed.contains("Best of tonight"))
    }
}
