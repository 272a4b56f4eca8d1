/*
 * Runs a local HTTP server on localhost:8080 that records every request as method, URI and body.
 * It answers any path containing upload-url with two signed URLs and every other path with a bare
 * success. The tests then drive an upload, either from a clip broadcast or straight through
 * PublishViewModel, and check the recorded requests for their order and content. Each test starts
 * with user u1 and empty pending maps, and the server and Koin are stopped after it.
 */
package tv.heyo.app.upload

import feed.idleUntil
import android.content.Intent
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.rewards.TaskAction
import com.cyderen.base.data.models.w2e.RecorderTaskData
import com.sun.net.httpserver.HttpServer
import java.io.File
import net.gotev.uploadservice.UploadService
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.DatabaseRepository
import tv.heyo.app.ui.publish.PublishViewModel

/** A recorded clip goes from the broadcast through the upload-URL request and the PUT upload to the finalize call. */
@RunWith(RobolectricTestRunner::class)
class UploadFlowTest {

    /**
     * The server sends this reply to both upload-url requests. Both URLs point back at this
     * server's /s3 path, so the PUTs are recorded too. Their sig=1 and sig=2 queries let the
     * assertions tell the video PUT from the image PUT.
     */
    private val urls = """{"success":true,"data":{"image":{"uploadUrl":"http://localhost:8080/s3/img.jpg?sig=2","fileName":"i","keyName":"i"},
        "video":{"uploadUrl":"http://localhost:8080/s3/vid.mp4?sig=1","fileName":"v","keyName":"v"}}}"""
    /**
     * The server's handler thread appends to this list while the test thread polls it in
     * idleUntil, so a concurrent list is used.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * The port is fixed because the asserted URLs name localhost:8080. JUnit builds a new instance
     * for each test, so each test starts its own server here, and tearDown must free the port
     * before the next test binds it.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
        createContext("/") { ex ->
            requests += "${ex.requestMethod} ${ex.requestURI} ${ex.requestBody.readBytes().decodeToString()}"
            // Only the path is matched, so the query in upload-url?type=clip does not change the
            // routing.
            val body = (if (ex.requestURI.path.contains("upload-url")) urls else """{"success":true}""").toByteArray()
            // The length is the byte count of the fixed body, so the reply is sent with a
            // Content-Length header rather than chunked.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The PUT body is asserted against this exact text further down.
     */
    private val video = File(app.filesDir, "clip.mp4").apply { writeText("recorded video") }

    @Before
    fun signIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "u1"
        // These maps belong to the class rather than an instance, so entries would carry over
        // between tests without this clear.
        PublishViewModel.pendingFinalizeUploads.clear()
        PublishViewModel.pendingTaskRequests.clear()
    }

    @After
    fun tearDown() {
        // A delay of zero frees port 8080 at once for the next test's server.
        server.stop(0)
        // Koin's global context outlives the test, so it is stopped here to let the next test's
        // application start it again.
        org.koin.core.context.stopKoin()
    }


    /**
     * The receiver's onReceive is called directly with the extras, so no real broadcast delivery
     * is involved.
     */
    private fun broadcastClip(clipId: String) = NewClipReceiver().onReceive(
        app, Intent("com.ggtv.NEW_CLIP_RECORDED")
            .putExtra("type", "clip").putExtra("path", video.path).putExtra("clip_id", clipId)
    )

    @Test
    fun recordedClipIsUploadedAndPublished() {
        val source = org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.parse(video.path))
        // This registers a duration of 4000 ms for the clip's path in Robolectric, and the
        // finalize body is expected to carry "duration":4000.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        broadcastClip("glip_1")
        // The finalize POST is the last call in the flow, so waiting for it means the earlier
        // requests have been recorded.
        idleUntil { requests.any { it.startsWith("POST /api/v1/video/") } }

        val urlRequests = requests.filter { it.startsWith("POST /api/v1/user/u1/upload-url/video/?type=clip") }
        assertEquals(2, urlRequests.size)
        // The image upload URL is requested first and the video URL second, as their img_ and vid_
        // bodies show.
        assertTrue(urlRequests[0].contains("img_") && urlRequests[1].contains("vid_"))
        assertTrue(requests.contains("PUT /s3/vid.mp4?sig=1 recorded video"))
        val finalize = requests.first { it.startsWith("POST /api/v1/video/") }
        assertTrue(finalize, finalize.startsWith("POST /api/v1/video/?type=clip "))
        assertTrue(finalize, finalize.contains("\"videoUri\":\"http://localhost:8080/s3/vid.mp4?sig"))
        // The clip's thumbnail is uploaded where its picture URL points, and its duration is sent.
        assertTrue(requests.any { it.startsWith("PUT /s3/img.jpg?sig=2") })
        assertTrue(finalize, finalize.contains("\"pictureUri\":\"http://localhost:8080/s3/img.jpg?sig") && finalize.contains("\"duration\":4000"))
        assertEquals("Uploading", PrefStore.getValue("", "upload_status_glip_1"))
    }

    @Test
    fun uploadNeedsASignedInUser() {
        val publish = PublishViewModel(DatabaseRepository.getInstance(app), app)
        var failure: String? = null
        // The user id is cleared after the view model is built. The failure is asserted without
        // idling, so it is reported synchronously, before any request is made.
        UserPrefs.userId = ""
        publish.startUpload("glip_3", video.path, onFailure = { failure = it })
        assertEquals("user not logged in", failure)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun recordedGameTaskKeepsTheUploadUrlWithoutItsQuery() {
        val publish = PublishViewModel(DatabaseRepository.getInstance(app), app)
        var queued = false
        publish.startUpload("task_clip_1", video.path, type = "record_task")
        publish.publish(
            "record_task", "", null, null, null, null, false, false, null,
            RecorderTaskData("job1", "task1", "record", "video", TaskAction.RECORD_GAME.type), { queued = true }, {}
        )
        // The wait ends only when the queued callback has fired, a PUT has arrived and
        // UploadService has no tasks left.
        idleUntil { queued && requests.any { it.startsWith("PUT ") } && UploadService.taskList.isEmpty() }
        val request = PublishViewModel.pendingTaskRequests["task_clip_1"]!!
        assertEquals("job1", request.jobId)
        // The stored answer keeps the video URL with its ?sig=1 query removed.
        assertEquals(mapOf("video" to "http://localhost:8080/s3/vid.mp4"), request.answer)
        // A recorded task is kept only as a pending task request, never as a pending finalize
        // upload.
        assertFalse(PublishViewModel.pendingFinalizeUploads.containsKey("task_clip_1"))
    }
}
