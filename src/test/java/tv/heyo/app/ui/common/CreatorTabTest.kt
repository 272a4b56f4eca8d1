package tv.heyo.app.ui.common

import server.writePng
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.editor.video.VideoFragmentResultHandler
import app.media4.PermissionHelper
import app.media4.getVideoContentUri
import app.prefs.PrefStore
import app.prefs.UserPrefs
import feed.idleUntil
import glip.gg.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.editor.videopicker.VideoClipsFragment
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.montage.MontageTest
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.publish.RecorderSettingsFragment

/**
 * From the creator tab: the recorder starts after the overlay permission with one consent; a clip chosen in the clip
 * list is saved from the editor into the publish screen, and its share sheet makes the watermarked copy (ffmpeg runs
 * for real), which an app's row and More share. -Dscreens.out=<folder> writes the share sheet's PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatorTabTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "u1"
        UserPrefs.isLogin = true
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun tearDown() {
        RecorderController.recorderIntentData = null
        PrefStore.sharedPreferences = null // the next test reads its own app's settings
        org.koin.core.context.stopKoin()
    }

    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> find(activity: MainActivity): T = all(activity.supportFragmentManager).filterIsInstance<T>().single()

    private fun openCreator() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        it.onItemSelected(R.id.nav_creator)
        idle()
    }

    /** The creator tab's clip list (Publish) with the device's one recording, [clip], chosen. */
    private fun chooseClip(clip: File): Pair<MainActivity, VideoClipsFragment> {
        MontageTest.clips.run { clear(); add(clip) }
        Robolectric.setupContentProvider(MontageTest.Recordings::class.java, "media")
        val activity = openCreator()
        find<CreatorLandingFragment>(activity).binding.viewPublish.performClick()
        idle()
        val list = find<VideoClipsFragment>(activity)
        idleUntil { list.binding.videoList.adapter != null }
        list.binding.videoList.layout(0, 0, 1080, 1920)
        list.binding.videoList.getChildAt(0).findViewById<android.view.View>(R.id.mediaPreview).performClick()
        return activity to list
    }

    @Test
    fun afterTheOverlayPermissionOneConsentStartsTheRecorderService() {
        shadowOf(app).grantPermissions(*PermissionHelper.getRequiredPermissions())
        ShadowSettings.setCanDrawOverlays(false)
        val activity = openCreator()
        find<CreatorLandingFragment>(activity).binding.viewRecorder.performClick()
        idle()
        val screen = find<RecorderSettingsFragment>(activity)
        androidx.databinding.DataBindingUtil.getBinding<app.ui.binding.RecorderSettingsBaseBinding>(screen.requireView())!!
            .startRecorderButton.performClick()
        idle()

        // Start opens the overlay settings; the user allows the overlay and comes back.
        val overlay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null)
        idle()

        // The screen-capture consent opens at once; one consent starts the recorder.
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent("capture-consent"))
        idle()
        val recorder = generateSequence { shadowOf(app).nextStartedService }.single { it.component?.className == FloatingBubbleService::class.java.name }
        assertEquals("capture-consent", recorder.getParcelableExtra<Intent>("RECORDER_INTENT_DATA")!!.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theEditorsSaveOpensThePublishScreenWithTheEditedClip() {
        val (activity, list) = chooseClip(File(app.cacheDir, "a.mp4"))
        list.binding.btClipActionEdit.performClick()
        idle()
        val editor = find<VideoEditFragment>(activity)

        // Save: the editor processes the clip and hands its result to the handler it built for this screen.
        val edited = File(app.filesDir, "tmp_preprocessed_clip_1.mp4").path
        // Leaving the editor deletes only its temp clips; the share sheet's watermark in the files dir stays.
        val watermark = File(app.filesDir, "logo.png").apply { writeText("png") }
        VideoFragmentResultHandler(editor, false, false, 0).invoke(edited)
        idle()
        assertEquals(R.id.publishFragment, editor.findNavController().currentDestination!!.id)
        assertTrue(watermark.exists())
        val publish = find<PublishFragment>(activity)
        assertEquals(edited, publish.mediaPath)
        assertEquals("normal", publish.type)

        // A publish that fails (no upload address here) leaves the button to try again.
        idleUntil { publish.publishButton.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // a tap in the first second is dropped
        publish.publishButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_publishing_video) }
        assertTrue(publish.publishButton.isEnabled)
    }

    @Test
    fun aClipsShareSheetMakesTheWatermarkedCopyAndItsRowsShareIt() {
        val clip = File(app.cacheDir, "rec.mp4")
        MontageTest.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", clip.path)
        val uri = android.content.ContentUris.withAppendedId(getVideoContentUri(app), 1L)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { clip.inputStream() }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.whatsapp"; nonLocalizedLabel = "WhatsApp" }
        })
        shadowOf(app.packageManager).setApplicationIcon("com.whatsapp", android.graphics.drawable.ColorDrawable(0xFF25D366.toInt()))
        val (activity, list) = chooseClip(clip)

        // Each open makes the watermarked copy, a new file; the tapped row shares it and closes the sheet.
        fun share(row: Int): Pair<File, Intent> {
            list.binding.btClipActionShare.performClick()
            idle()
            val sheet = find<ShareVideoFragment>(activity)
            assertEquals(uri.toString(), sheet.localVideoUri)
            val root = sheet.dialog!!.window!!.decorView
            val window = activity.window.decorView
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(window.width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(window.height, android.view.View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            val rows = sheet.binding.rvShareItems as RecyclerView
            val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_share).text.toString() }
            assertEquals(listOf("WhatsApp", app.getString(R.string.more)), titles)
            idleUntil { sheet.shareUrl != null }
            val copy = File(sheet.shareUrl!!)
            assertTrue(copy.length() > 0)
            assertNotEquals(clip.path, copy.path)
            writePng(root, "ShareVideoFragment")
            rows.getChildAt(row).performClick()
            idle()
            assertFalse(sheet.isAdded)
            return copy to shadowOf(activity).nextStartedActivity
        }

        // An app's row sends the copy to that app; More offers it through the chooser.
        val (copy, sent) = share(0)
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp", copy.name),
            listOf(sent.action, sent.`package`, sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment))
        val (again, chooser) = share(1)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, null, again.name),
            listOf(chooser.action, send.action, send.`package`, send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment))
    }
}
