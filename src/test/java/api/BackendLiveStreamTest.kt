package api

import android.content.Intent
import android.media.MediaCodec
import android.net.Uri
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.clicks2.StreamProvider
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.creator.creator.stream.TwitchAuthActivity
import com.cyderen.base.data.models.stream.BroadcastContentDetails
import com.cyderen.base.data.models.stream.BroadcastSnippet
import com.cyderen.base.data.models.stream.BroadcastStatus
import com.cyderen.base.data.models.stream.CdnDetails
import com.cyderen.base.data.models.stream.ContentDetails
import com.cyderen.base.data.models.stream.Snippet
import com.cyderen.base.data.models.stream.YoutubeInsertMessage
import com.cyderen.base.data.models.stream.YoutubeLiveBroadcastRequest
import com.cyderen.base.data.models.stream.YoutubeLiveStreamRequest
import com.cyderen.base.data.models.stream.YoutubeSnippetMessage
import com.cyderen.base.data.models.stream.YoutubeTextMessageDetails
import com.cyderen.base.data.models.stream.YoutubeInsertVideo
import com.cyderen.base.data.models.stream.YoutubeSnippetVideo
import com.cyderen.base.data.models.stream.YoutubeVideoStatus
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import rtmp.ConnectChecker
import rtmp.Observer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Against the app's backend stand-in (Twitch's sign-in page stand-in lets the app's auth screen finish with a token) (stubs/server), started in this run, reached through glip.platforms_url: a YouTube
 * broadcast and stream created through the app's own API are bound, a chat message posted is read back, and the app's
 * RTMP publisher's stream is taken by the receiver on this machine (ffmpeg) and written to a file; a video uploaded is listed.
 */
@RunWith(RobolectricTestRunner::class)
class BackendLiveStreamTest {

    private val backend = server.Server.start()
    private val auth = "Bearer youtube-mira"

    @After
    fun tearDown() {
        backend.stop(0)
        org.koin.core.context.stopKoin()
    }

    @Test
    fun twitchSignInThroughTheAppsAuthScreenFinishesWithAToken() {
        PrefStore.sharedPreferences = null
        PrefStore.sharedPreferences!!.edit().clear().commit()
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        StreamAuthActivity.Launcher.launch(host, StreamProvider.TWITCH, StreamAuthActivity.StreamAuthArgs("Ranked night", "", "Twitch"))
        val screen = Robolectric.buildActivity(TwitchAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The sign-in page the screen opens, reached on this machine, sends the browser back with a code.
        val opened = shadowOf(screen.get()).nextStartedActivity.data!!
        val page = java.net.URL("http://localhost:8080/platforms/${opened.host}${opened.path}?${opened.encodedQuery}&login_hint=mira")
            .openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))))
        idleUntil { screen.get().isFinishing }
        assertEquals("twitch-mira", UserPrefs.StreamPrefs.getTwitchToken())
    }

    @Test
    fun aBroadcastGoesLiveWithChatAndItsStreamIsWrittenByTheReceiver() = runBlocking {
        val api = GlobalContext.get().get<LiveStreamApi>()
        val broadcast = api.createYoutubeBroadcast(auth, YoutubeLiveBroadcastRequest(BroadcastSnippet("Ranked night", "", "2026-12-15T20:00:00Z"),
            BroadcastStatus("public"), BroadcastContentDetails(false, true, true)))
        val stream = api.createYoutubeLiveStream(auth, YoutubeLiveStreamRequest(Snippet("Ranked night", ""),
            CdnDetails("variable", "rtmp", "variable"), ContentDetails(true)))
        assertEquals(broadcast.broadcastId, api.bindYoutubeBroadcast(auth, stream.streamId!!, broadcast.broadcastId!!).broadcastId)

        val chatId = broadcast.snippet!!.liveChatId!!
        api.postYoutubeChatMessage(auth, YoutubeInsertMessage(YoutubeSnippetMessage(chatId, "textMessageEvent", YoutubeTextMessageDetails("gg"))))
        val read = api.getYoutubeChatMessages(auth, chatId, null).items.single() as Map<*, *>
        assertEquals("gg", ((read["snippet"] as Map<*, *>)["textMessageDetails"] as Map<*, *>)["messageText"])

        // The publisher sends a short H.264 clip (made by ffmpeg, as an encoder would give it) to the ingest address.
        val clip = File.createTempFile("live", ".h264")
        ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=160x120:r=10:d=1", "-c:v", "libx264",
            "-bf", "0", "-f", "h264", clip.path).start().waitFor()
        val nals = Regex("\u0000\u0000\u0001").split(clip.readBytes().toString(Charsets.ISO_8859_1))
            .map { it.trimEnd('\u0000').toByteArray(Charsets.ISO_8859_1) }.filter { it.isNotEmpty() }
        val published = CountDownLatch(1)
        val observer = Observer(object : ConnectChecker {
            override fun onConnectionStarted() {}
            override fun onConnectionSuccess() = published.countDown()
            override fun onConnectionFailed(reason: String) {}
            override fun onDisconnect(reason: String) {}
            override fun onAuthError() {}
            override fun onAuthSuccess() {}
            override fun onNewBitrate(bitrate: Long) {}
        })
        Thread.sleep(1000) // the receiver starts listening
        val ingest = stream.cdn!!.ingestionInfo!!
        observer.connect(ingest.ingestionAddress + "/" + ingest.streamName, false)
        assertTrue(published.await(10, TimeUnit.SECONDS))
        val annexB = { nal: ByteArray -> ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1) + nal) }
        observer.sendHeaders(annexB(nals.first { it[0].toInt() and 31 == 7 }), annexB(nals.first { it[0].toInt() and 31 == 8 }))
        nals.filter { it[0].toInt() and 31 in setOf(1, 5) }.forEachIndexed { i, nal ->
            observer.writeVideo(annexB(nal), MediaCodec.BufferInfo().apply {
                set(0, nal.size + 4, i * 100_000L, if (nal[0].toInt() and 31 == 5) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
            })
        }
        Thread.sleep(1500)
        val viewers = api.getYoutubeConcurrentViewers(auth, broadcast.broadcastId!!).items.single() as Map<*, *>
        observer.release(true)

        val file = File(System.getProperty("java.io.tmpdir"), "glip-server-media/live-${ingest.streamName}.flv")
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && file.length() < 1000) Thread.sleep(100)
        assertEquals("FLV", file.readBytes().copyOf(3).decodeToString())
        assertTrue(file.length() > 1000)
        assertEquals(mapOf("liveStreamingDetails" to mapOf("concurrentViewers" to "1")), viewers)

        // A video uploaded is stored and listed by the platform.
        val uploaded = api.uploadYoutubeVideo(auth, YoutubeInsertVideo(YoutubeSnippetVideo("Best of tonight", ""), YoutubeVideoStatus("public")),
            MultipartBody.Part.createFormData("file", "clip.h264", clip.asRequestBody("video/h264".toMediaType())))
        val listed = java.net.URL("http://localhost:8080/platforms/www.googleapis.com/youtube/v3/videos").openConnection()
            .apply { setRequestProperty("Authorization", auth) }.getInputStream().readBytes().decodeToString()
        assertTrue(listed.contains(uploaded.broadcastId!!) && listed.contains("Best of tonight"))
    }
}
