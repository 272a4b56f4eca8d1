package tv.heyo.app.ui.montage

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.media4.buildAudioPath
import app.media4.getVideoContentUri
import app.montage.SelectionMode
import feed.idleUntil
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity

/** A montage from two screen recordings chosen in the picker, made by ffmpeg into a file that plays. */
@RunWith(RobolectricTestRunner::class)
class MontageTest {

    /** The device's media store: the screen recordings, listed by id (the test hands the resolver their content). */
    class Recordings : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED))
                .apply { clips.indices.forEach { addRow(arrayOf(it + 1L, "Screen-record-$it.mp4", 100L - it)) } }
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        val clips = ArrayList<File>()

        fun ffmpeg(vararg args: String) =
            ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).inheritIO().start().waitFor(60, TimeUnit.SECONDS)
    }

    private val server = feed.LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun twoClipsChosenInThePickerMakeAMontageFile() {
        val app = RuntimeEnvironment.getApplication()
        clips.clear()
        for (tone in listOf(440, 660)) {
            val clip = File(app.cacheDir, "rec$tone.mp4")
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=$tone:beep_factor=4",
                "-t", "12", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", clip.path)
            clips += clip
        }
        // The montage's music: the "Mini-Montage" playlist's sound, downloaded before.
        server.answers["/api/v1/playlist"] = 200 to """{"success":true,"data":{"playlists":[{"_id":"p","name":"Mini-Montage",
            "song_ids":["s1"],"active":true,"category":"","picture":""}]}}"""
        server.answers["/api/v1/sound/"] = 200 to """{"success":true,"data":{"sounds":[{"_id":"s1","title":"Beat","soundUri":"http://localhost:8080/s1.mp3"}]}}"""
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=220:beep_factor=8", "-t", "20", buildAudioPath(app, "montage_", "s1", ".mp3")!!)
        Robolectric.setupContentProvider(Recordings::class.java, "media")
        clips.forEachIndexed { i, clip ->
            val uri = android.content.ContentUris.withAppendedId(getVideoContentUri(app), i + 1L)
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { clip.inputStream() }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        val intent = android.content.Intent(app, MontageActivity::class.java)
            .withArgs(MontageActivity.MontageScreenArgs(SelectionMode.AUTO))
        val montage = Robolectric.buildActivity(MontageActivity::class.java, intent).setup().get()
        montage.binding.optionFour.performClick()
        montage.binding.btnSelectVideo.performClick()
        val pick = shadowOf(montage).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, pick.intent).setup().get()
        picker.binding.videoList.layout(0, 0, 1080, 1920)
        for (row in 0..1) picker.binding.videoList.getChildAt(row).findViewById<android.view.View>(glip.gg.R.id.mediaPreview).performClick()
        picker.binding.btnDone.performClick()
        val picked = shadowOf(picker)
        shadowOf(montage).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)

        idleUntil { montage.binding.rvInputClips.adapter != null }
        montage.binding.rvInputClips.layout(0, 0, 1080, 400)
        montage.binding.rvInputClips.getChildAt(0).performClick()
        montage.binding.btnCreateMontage.performClick()
        val end = System.currentTimeMillis() + 50_000
        while (montage.viewModel.montagePath == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val streams = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
            montage.viewModel.montagePath!!).start().inputStream.bufferedReader().readText()
        assertEquals(listOf("audio", "video"), streams.lines().filter { it.isNotBlank() }.sorted())
    }
}
