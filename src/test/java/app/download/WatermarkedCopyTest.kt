/*
 * Uses the ffmpeg command line to make a two-second clip with a test pattern and sine audio, and a
 * 64x64 red PNG. It passes both to the DownloadRepository from Koin and checks with ffprobe that
 * the returned copy has exactly one audio and one video stream.
 */
package app.download

import app.fenvero.MediaSourceType
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A shared copy of a clip gets the logo drawn over it by ffmpeg, and keeps the clip's sound. */
@RunWith(RobolectricTestRunner::class)
class WatermarkedCopyTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Runs a command with stderr merged into stdout and returns its whole output. The output is
     * read to the end before waitFor, so the process cannot stall on a full pipe.
     */
    private fun run(vararg args: String) =
        ProcessBuilder(args.toList()).redirectErrorStream(true).start().let { p -> p.inputStream.bufferedReader().readText().also { p.waitFor(60, TimeUnit.SECONDS) } }

    @Test
    fun theWatermarkedCopyKeepsVideoAndAudio() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val clip = File(dir, "clip.mp4")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine",
            "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", clip.path)
        val logo = File(dir, "logo.png")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=red:size=64x64", "-frames:v", "1", logo.path)

        val repository = GlobalContext.get().get<DownloadRepository>()
        val (ok, copy) = runBlocking { repository.downloadVideo(clip.path, MediaSourceType.ProgressiveType, File(dir, "ggtv_1.mp4").path, logo.path) }
        // The result pairs a success flag with the copy's path. Asking for ggtv_1.mp4 must yield
        // ggtv_wm_1.mp4 beside it in the cache directory.
        assertEquals(true to File(dir, "ggtv_wm_1.mp4").path, ok to copy)
        val streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", copy)
        // ffprobe prints one codec_type per stream. Blank lines are dropped and the list sorted,
        // so stream order does not matter.
        assertEquals(listOf("audio", "video"), streams.lines().filter { it.isNotBlank() }.sorted())
    }
}
