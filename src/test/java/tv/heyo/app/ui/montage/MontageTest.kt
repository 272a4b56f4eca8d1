/*
 * Makes real input for the montage screens and checks the output with ffprobe. ffmpeg writes two
 * recordings with tones and a music file, the Recordings provider lists the recordings as
 * media-store rows, and the content resolver is told to open each row's URI as the matching file.
 * The picker is driven row by row and its result is returned to the screen that started it.
 * streamsOfMontage then polls the view model's montagePath until ffmpeg's output exists. clips
 * lives in the companion, so Recordings and AutoMontagePublishTest read whatever the latest set-up
 * wrote.
 */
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
        /**
         * Ignores projection, selection and order. It lists one row per clip, with ids 1..n, names
         * Screen-record-0.mp4 and so on, and DATE_ADDED 100, 99, …, so a newest-first sort keeps
         * clip 0 first. With clips empty, the cursor has no rows.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED))
                .apply { clips.indices.forEach { addRow(arrayOf(it + 1L, "Screen-record-$it.mp4", 100L - it)) } }
        override fun getType(uri: Uri) = "video/mp4"
        /**
         * Writes are refused: insert gives no URI, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        /**
         * Filled during set-up and read by Recordings.query whenever the picker asks, so it must
         * hold the files before the picker is built.
         */
        val clips = ArrayList<File>()

        /**
         * Adds -v error (print errors only) and -y (overwrite outputs) before the caller's
         * arguments, and sends ffmpeg's output to the test's console; the result is true only if
         * ffmpeg exits within 60 s.
         */
        fun ffmpeg(vararg args: String) =
            ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).inheritIO().start().waitFor(60, TimeUnit.SECONDS)
    }

    private val server = feed.LocalApiServer()

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    /** Two screen recordings with sound on the device, the montage's music downloaded before and listed by the server. */
    private fun recordingsAndMusic() {
        val app = RuntimeEnvironment.getApplication()
        clips.clear()
        for (tone in listOf(440, 660)) {
            val clip = File(app.cacheDir, "rec$tone.mp4")
            // Each clip is 12 s of test pattern with a beeping 440 Hz or 660 Hz tone, as H.264
            // video and AAC audio, the same kind of input the auto test uses but longer.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=$tone:beep_factor=4",
                "-t", "12", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", clip.path)
            clips += clip
        }
        // The playlist named Mini-Montage lists one sound, s1, and the sound endpoint serves it.
        // Its audio is written below to the path buildAudioPath gives for montage_/s1/.mp3, so the
        // sound is already on disk.
        server.answers["/api/v1/playlist"] = 200 to """{"success":true,"data":{"playlists":[{"_id":"p","name":"Mini-Montage",
            "song_ids":["s1"],"active":true,"category":"","picture":""}]}}"""
        server.answers["/api/v1/sound/"] = 200 to """{"success":true,"data":{"sounds":[{"_id":"s1","title":"Beat","soundUri":"http://localhost:8080/s1.mp3"}]}}"""
        // 20 s of 220 Hz beeps, longer than either 12 s clip.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=220:beep_factor=8", "-t", "20", buildAudioPath(app, "montage_", "s1", ".mp3")!!)
        Robolectric.setupContentProvider(Recordings::class.java, "media")
        // URI ids i+1 mirror the ids Recordings lists, so row 1 opens rec440.mp4 and row 2 opens
        // rec660.mp4.
        clips.forEachIndexed { i, clip ->
            val uri = android.content.ContentUris.withAppendedId(getVideoContentUri(app), i + 1L)
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { clip.inputStream() }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /** The picker the screen started, with the first two recordings chosen: its result. */
    private fun pickTwo(pick: android.content.Intent): Pair<Int, android.content.Intent> {
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, pick).setup().get()
        // A hand layout at 1080x1920 creates the first rows, so children 0 and 1 are the two
        // recordings.
        picker.binding.videoList.layout(0, 0, 1080, 1920)
        for (row in 0..1) picker.binding.videoList.getChildAt(row).findViewById<android.view.View>(glip.gg.R.id.mediaPreview).performClick()
        picker.binding.btnDone.performClick()
        // Read from the picker's shadow after Done, for the caller to pass to the starting
        // screen's receiveResult.
        return shadowOf(picker).resultCode to shadowOf(picker).resultIntent
    }

    /** Waits for the montage (ffmpeg runs for real) and returns the kinds of stream its file holds. */
    private fun streamsOfMontage(path: () -> String?): List<String> {
        // Polls for up to 60 s, idling the main looper between 100 ms sleeps so that the view
        // model's posted state arrives. On timeout, the check fails with the latest toast's text.
        val end = System.currentTimeMillis() + 60_000
        while (path() == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val file = checkNotNull(path()) { "no montage made; last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }
        // ffprobe prints one codec_type per stream; blanks are dropped and the list sorted, so a
        // file with both streams gives [audio, video] whatever their order in the file.
        return ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file)
            .start().inputStream.bufferedReader().readText().lines().filter { it.isNotBlank() }.sorted()
    }

    @Test
    fun twoClipsChosenInThePickerMakeAMontageFile() {
        recordingsAndMusic()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MontageActivity::class.java)
            .withArgs(MontageActivity.MontageScreenArgs(SelectionMode.AUTO))
        val montage = Robolectric.buildActivity(MontageActivity::class.java, intent).setup().get()
        montage.binding.optionFour.performClick()
        montage.binding.btnSelectVideo.performClick()
        val pick = shadowOf(montage).nextStartedActivityForResult
        val (code, result) = pickTwo(pick.intent)
        shadowOf(montage).receiveResult(pick.intent, code, result)

        // The input-clips list has its adapter once the picked result is handled. It is then laid
        // out by hand so that child 0 exists, and that first clip is clicked before Create.
        idleUntil { montage.binding.rvInputClips.adapter != null }
        montage.binding.rvInputClips.layout(0, 0, 1080, 400)
        montage.binding.rvInputClips.getChildAt(0).performClick()
        montage.binding.btnCreateMontage.performClick()
        assertEquals(listOf("audio", "video"), streamsOfMontage { montage.viewModel.montagePath })
    }

    @Test
    fun theCreatorTabsMontageMakesAFileFromTheChosenClips() {
        recordingsAndMusic()
        app.prefs.PrefStore.sharedPreferences = null
        app.prefs.UserPrefs.userId = "u1"
        app.prefs.UserPrefs.isLogin = true
        val main = Robolectric.buildActivity(tv.heyo.app.ui.MainActivity::class.java).setup().get()
        main.onItemSelected(glip.gg.R.id.nav_creator)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Depth-first over the fragment tree, each fragment followed by its children, so fragments
        // held in child managers are found too.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        all(main.supportFragmentManager).filterIsInstance<tv.heyo.app.ui.common.CreatorLandingFragment>().single().binding.viewMontage.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        val (code, result) = pickTwo(pick.intent)
        shadowOf(main).receiveResult(pick.intent, code, result)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val auto = all(main.supportFragmentManager).filterIsInstance<AutoMontageFragment>().single()
        // The creator tab's montage must also hold both an audio and a video stream.
        assertEquals(listOf("audio", "video"), streamsOfMontage { auto.creatorViewModel.montagePath })
    }
}
