/*
 * Runs the creator tab's automatic montage against the backend rule with real ffmpeg and real
 * files. The first test checks that the sound AutoMontageViewModel picks is byte for byte the
 * server's media file for that sound's id. The second writes two recordings, lists them through
 * MontageTest's Recordings provider and shared clips list, picks both in VideoPickerActivity and
 * hands the picker's result back to MainActivity. It then polls for the montage path before
 * checking the copies that Share and Publish pass on and the preview player's media item.
 */
package tv.heyo.app.ui.montage

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.findNavController
import app.download.DownloadRepository
import app.media4.getVideoContentUri
import app.montage.AutoMontageViewModel
import app.montage.getMontageSound
import config.AppConfigStore
import feed.allFragments
import feed.forgetSession
import feed.idleUntil
import server.writePng
import glip.gg.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.publish.PublishFragment

/**
 * Against the app's backend stand-in: the creator tab's montage takes its music from the served "Mini-Montage" playlist,
 * and the finished montage's Share and Publish reach the share sheet and the publish screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoMontagePublishTest {

    @get:Rule
    val backend = server.Backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        // Each test starts from freshApp, with media-read and network permissions granted up front
        // so that no permission prompt is left open.
        freshApp()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun tearDown() {
        // The session a test signed in is dropped, so the next test starts without it.
        forgetSession()
    }

    @Test
    fun theMontagesMusicIsASoundOfTheServedMiniMontagePlaylist() {
        val koin = GlobalContext.get()
        // The view model is built by hand but with Koin's config store and download repository, so
        // getMontageSound reads the configuration and downloads the app is served.
        val viewModel = AutoMontageViewModel(app, koin.get<AppConfigStore>(), koin.get<DownloadRepository>())
        runBlocking { viewModel.getMontageSound() }
        // Maps each served sound's title to its id; the chosen soundTitle picks sound-<id>.mp4
        // under glip.server.media_dir, or under glip-server-media in the temp dir when that
        // property is unset. For example, "Cozy Loop" leads to sound-s3.mp4, and an unlisted title
        // makes getValue throw.
        val sounds = mapOf("Victory Drums" to "s1", "Run Forest" to "s2", "Cozy Loop" to "s3")
        val served = File(System.getProperty("glip.server.media_dir", File(System.getProperty("java.io.tmpdir"), "glip-server-media").path),
            "sound-${sounds.getValue(viewModel.soundTitle!!)}.mp4")
        // Compared as lists because arrays compare by identity in assertEquals; lists give a real
        // content comparison and a readable failure.
        assertEquals(served.readBytes().toList(), File(viewModel.soundPath!!).readBytes().toList())
    }

    @Test
    fun aFinishedMontageSharesAndOpensThePublishScreenWithItsCopy() {
        signInAs("+15550100003")
        // Two screen recordings on the device, listed by its media store.
        MontageTest.clips.clear()
        // Two 8 s clips of 320x240 test pattern with a 440 Hz and a 660 Hz tone, as H.264 video
        // and AAC audio. MontageTest.clips is shared, so it is cleared before being refilled.
        for (tone in listOf(440, 660)) {
            val clip = File(app.cacheDir, "rec$tone.mp4")
            MontageTest.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=$tone",
                "-t", "8", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", clip.path)
            MontageTest.clips += clip
        }
        // Authority "media" with ids 1 and 2 matches the rows Recordings lists, so each URI the
        // picker opens streams the matching file: id 1 gives rec440.mp4 and id 2 gives rec660.mp4.
        Robolectric.setupContentProvider(MontageTest.Recordings::class.java, "media")
        MontageTest.clips.forEachIndexed { i, clip ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(android.content.ContentUris.withAppendedId(getVideoContentUri(app), i + 1L)) { clip.inputStream() }
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab and idling the main looper lets CreatorLandingFragment attach before
        // its montage button is clicked.
        main.onItemSelected(R.id.nav_creator)
        shadowOf(Looper.getMainLooper()).idle()
        allFragments(main.supportFragmentManager).filterIsInstance<CreatorLandingFragment>().single().binding.viewMontage.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, pick.intent).setup().get()
        // The list is laid out by hand so that rows 0 and 1 exist as children to click.
        picker.binding.videoList.layout(0, 0, 1080, 1920)
        for (row in 0..1) picker.binding.videoList.getChildAt(row).findViewById<View>(R.id.mediaPreview).performClick()
        picker.binding.btnDone.performClick()
        // The picker's result code and Intent go back to MainActivity as if the picker had
        // returned, which is what leads to AutoMontageFragment.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val auto = allFragments(main.supportFragmentManager).filterIsInstance<AutoMontageFragment>().single()
        // ffmpeg runs for real, so this polls up to 90 s, idling the main looper every 100 ms so
        // that posted results are handled. If no path appears, checkNotNull fails and reports the
        // chosen music path.
        val end = System.currentTimeMillis() + 90_000
        while (auto.creatorViewModel.montagePath == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val montage = File(checkNotNull(auto.creatorViewModel.montagePath) { "no montage made (music ${auto.creatorViewModel.soundPath})" })
        writePng(main.window.decorView, "montage-result")

        // Share: the share sheet with a copy of the montage in Movies; the montage keeps playing in its preview.
        auto.binding!!.viewShare.performClick()
        // Running pending transactions makes the share sheet findable by its tag straight away.
        auto.childFragmentManager.executePendingTransactions()
        val sheet = auto.childFragmentManager.findFragmentByTag("ShareVideoFragment") as ShareVideoFragment
        val shared = File(sheet.requireArguments().getString("local_video_uri")!!)
        // Share's copy must sit in a folder named Movies and equal the montage byte for byte; the
        // copy's path is the failure message.
        assertTrue(shared.path, shared.parentFile!!.name == "Movies" && shared.readBytes().contentEquals(montage.readBytes()))
        sheet.dismissNow()
        // After the sheet is dismissed, the preview player must still hold the montage file
        // itself, not the copy, as its current item.
        assertEquals(montage.path, auto.binding!!.playerView.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())

        // Publish: the publish screen, with a copy of the montage in the app's Movies folder.
        auto.binding!!.viewPublish.performClick()
        // The publish screen is waited for until a PublishFragment has a view; only then are its
        // navigation destination and arguments read.
        idleUntil { allFragments(main.supportFragmentManager).any { it is PublishFragment && it.view != null } }
        val publish = allFragments(main.supportFragmentManager).filterIsInstance<PublishFragment>().single()
        // The publish screen must be the nav controller's current destination, not just a fragment
        // that exists somewhere.
        assertEquals(R.id.publishFragment, publish.findNavController().currentDestination!!.id)
        val copy = File(publish.requireArguments().getString("media_path")!!)
        assertTrue(copy.path, copy.parentFile!!.name == "Movies" && copy.readBytes().contentEquals(montage.readBytes()))
        writePng(main.window.decorView, "montage-publish")
    }
}
