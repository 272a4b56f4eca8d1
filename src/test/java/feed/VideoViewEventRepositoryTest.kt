/*
 * Checks VideoViewEventRepositoryImpl's queue of view events. insertEvent stores one row per event
 * through the for-you feed DAO. logFeedViews sends every stored row in one POST and deletes the
 * rows only when the answer is accepted. The body nests entries under userFeedback.views by video
 * id and then by source, with rows of the same pair folded into one. record stores three events,
 * two of them for v1 from "feed", so the fold can be seen.
 */
package feed

import api2.VideoFeedApi
import app.video.VideoViewEvent
import com.cyderen.base.data.source.local.AppDatabase
import com.google.gson.Gson
import com.google.gson.JsonParser
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.RetrofitClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoViewEventRepositoryTest {

    private val server = LocalApiServer()
    // A fresh database in this test's own files (another test may have left the shared instance open).
    private val database = AppDatabase.run { instance = null; getInstance(RuntimeEnvironment.getApplication()) }
    private val repository = VideoViewEventRepositoryImpl(
        RetrofitClient(OkHttpClient(), Gson()).retrofit.value.create(VideoFeedApi::class.java),
        database.getForYouFeedDao(),
        CoroutineDispatcherProvider()
    )

    @After
    fun tearDown() {
        server.close()
        database.close()
        AppDatabase.instance = null
        org.koin.core.context.stopKoin()
    }

    private fun stored() = runBlocking {
        withContext(Dispatchers.IO) { database.getForYouFeedDao().getAll().map { it.videoId to it.percent } }
    }

    private fun record() = runBlocking {
        // From the assertions below, the first argument is the stored percent and the third the
        // timestamp.
        repository.insertEvent(VideoViewEvent(30, 0, 100, "v1", "feed"))
        repository.insertEvent(VideoViewEvent(50, 0, 200, "v1", "feed"))
        repository.insertEvent(VideoViewEvent(10, 0, 300, "v2", "profile"))
    }

    @Test
    fun watchedViewsAreSentFoldedAndThenDropped() = runBlocking {
        server.answers["/api/v1/video/view/"] = 200 to """{"success":true}"""
        record()
        // Three rows are stored before sending: nothing is folded in storage.
        assertEquals(3, stored().size)

        repository.logFeedViews()

        val request = server.requests.single()
        // substringBefore(" {") cuts the JSON body off the recorded request line.
        assertEquals("POST /api/v1/video/view/", request.substringBefore(" {"))
        // The body follows the path and its separating space.
        val views = JsonParser.parseString(request.substringAfter("view/ ")).asJsonObject
            .getAsJsonObject("userFeedback").getAsJsonObject("views")
        // The two v1/feed rows fold into one entry: 30 + 50 = 80 percent, keeping the earlier
        // timestamp, 100 rather than 200.
        assertEquals(JsonParser.parseString("""{"percent":80,"timestamp":100}"""), views.getAsJsonObject("v1")["feed"])
        assertEquals(JsonParser.parseString("""{"percent":10,"timestamp":300}"""), views.getAsJsonObject("v2")["profile"])
        // An accepted send leaves the table empty.
        assertEquals(emptyList<Pair<String, Int>>(), stored())
    }

    @Test
    fun viewsStayStoredWhenTheServerRefuses() = runBlocking {
        record()
        server.answers["/api/v1/video/view/"] = 200 to """{"success":false}"""
        // A body with success false counts as a refusal just as the 500 below does.
        repository.logFeedViews()
        server.answers["/api/v1/video/view/"] = 500 to "{}"
        repository.logFeedViews()

        assertEquals(2, server.requests.size)
        // Two requests were made, one per call, and all three rows stay, unfolded and in order.
        assertEquals(listOf("v1" to 30, "v1" to 50, "v2" to 10), stored())
    }
}
