/*
 * Six tests, each building one glipping screen and checking what its controls lead to: a started
 * activity, a stored value, a broadcast, a toast or the screen closing. Before each test, the
 * preferences are reset and user "u1" is marked as signed in. A LocalApiServer answers the paths
 * set in its answers map and records the requests it receives. The server is closed and Koin
 * stopped after each test.
 */
package tv.heyo.app.feature.glipping

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.selvedex.clips.LocalGlipStore
import feed.LocalApiServer
import feed.idleUntil
import com.afollestad.materialdialogs.actions.getActionButton
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.heyo.app.creator.creator.stream.YoutubeAuthActivity
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.model.LocalGlip
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

/** Glipping's screens: the PC connection, the stream set-up, the recorded glips, accessibility access, YouTube. */
@RunWith(RobolectricTestRunner::class)
class GlippingScreensTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private val server = LocalApiServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        // The cached preferences are dropped before the sign-in is written, so the writes go to a
        // fresh store.
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "u1"
        UserPrefs.isLogin = true
    }

    @After
    fun tearDown() {
        server.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aScannedPcCodeSignsTheDesktopInAndTheInviteLinkIsCopied() {
        // The desktop-login path is given a 200 answer with a success body.
        server.answers["/api/v1/auth/desktop-login"] = 200 to """{"success":true}"""
        val pc = Robolectric.buildActivity(PcGlippingConfigActivity::class.java).setup().get()
        pc.binding.buttonScanQrCode.performClick()
        val scan = shadowOf(pc).nextStartedActivityForResult
        // Feeds back the scan result a scanner would return, with "room7" in QR_DATA, as the
        // answer to the activity started for a result.
        shadowOf(pc).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("QR_DATA", "room7"))
        idleUntil { pc.binding.glipperConnectionStatus.visibility == View.VISIBLE }
        // single() needs exactly one desktop-login POST, and it must carry the scanned code.
        assertTrue(server.requests.single { it.startsWith("POST /api/v1/auth/desktop-login") }.contains("room7"))
        // The PC mode is stored under "live_clip_mode" in the preferences.
        assertEquals("type_pc_glipping", PrefStore.getValue("", "live_clip_mode"))

        pc.binding.tvInviteLinkCopy.performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("https://"))
    }

    @Test
    fun theStreamSetUpsControlsActAndItClosesOnceStreamingStarts() {
        // Source "creator" in stream mode; the selector check below expects the same source.
        val args = BaseSettingsActivity.RecorderSettingsArgs("creator", BaseSettingsActivity.SetupMode.STREAM)
        val setUp = Robolectric.buildActivity(MobileStreamSetUpActivity::class.java, Intent(app, MobileStreamSetUpActivity::class.java).withArgs(args)).setup().get()
        setUp.binding.detailView.performClick()
        val details = shadowOf(setUp).nextStartedActivity
        // The selector is built from the recorded intent to check that the source reached its
        // args.
        val selector = Robolectric.buildActivity(StreamSelectorActivity::class.java, details).setup().get()
        assertEquals("creator", selector.intent.getParcelableExtra<StreamSelectorActivity.StreamSelectorArgs>("args")!!.source)

        // The stream source shows its own rows; the drop switch is refused to a user not on the list.
        setUp.viewModel.streamSource.value = "stream_screen"
        // Setting the source to "stream_screen" must show the camera overlay.
        assertEquals(View.VISIBLE, setUp.binding.cameraOverlay.visibility)
        setUp.binding.switchSix.performClick()
        // The click is undone: the switch stays unchecked, and a toast gives the no-access
        // message.
        assertFalse(setUp.binding.switchSix.isChecked)
        assertEquals(app.getString(R.string.dont_have_access_drop_nft), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // After this event is posted and the looper runs, the set-up screen must be finishing.
        events.EventBus.post(13)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(setUp.isFinishing)
    }

    @Test
    fun aFailedGlipIsRetriedARecordedGlipPlaysAndAnIssueIsReported() {
        // Media read permissions are granted before the recorded glips screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // One glip, c1, is stored with error set; the retry step below must clear that flag.
        LocalGlipStore.saveLocalGlips(hashMapOf("c1" to LocalGlip("c1", 1000L, "/clips/c1.mp4", listOf("g"), "Uploading", error = true)))
        val screen = Robolectric.buildActivity(RecordedGlipsActivity::class.java).setup().get()
        val list = screen.binding.leftPane as RecyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // The list is laid out so that its first row exists as a child.
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)

        row.findViewById<View>(R.id.view_thumbnail).performClick()
        val play = shadowOf(screen).nextStartedActivity
        assertEquals(FullscreenPlayerActivity::class.java.name, play.component!!.className)
        // The thumbnail starts the fullscreen player with the clip's path in "extra_video_path".
        assertEquals("/clips/c1.mp4", play.getStringExtra("extra_video_path"))

        row.findViewById<TextView>(R.id.tv_retry).performClick()
        // Retry must send exactly one "com.ggtv.NEW_CLIP_RECORDED" broadcast, carrying the clip's
        // id and path.
        val retry = shadowOf(app).broadcastIntents.single { it.action == "com.ggtv.NEW_CLIP_RECORDED" }
        assertEquals("c1", retry.getStringExtra("clip_id"))
        assertEquals("/clips/c1.mp4", retry.getStringExtra("path"))
        // The stored glip must no longer be marked as failed after the retry.
        assertFalse(LocalGlipStore.loadLocalGlips()["c1"]!!.error)

        (screen.binding.footer as TextView).performClick()
        // The footer opens a MaterialDialog; its positive button must close it and show the
        // sending-report toast.
        val report = ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        assertTrue(report.isShowing)
        report.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        assertFalse(report.isShowing)
        assertEquals(app.getString(R.string.sending_report), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theGlippingSetUpsRecorderSettingsOpenTheLiveClipSettings() {
        // A user of Live clips (the sheet's own type), and one of another type, which the sheet switches to Live.
        for (stored in listOf("Live", "Replay")) {
            // The stored type is set before the screen is built, so the screen reads it at start.
            UserPrefs.RecorderPrefs.setRecorderType(stored)
            val setUp = Robolectric.buildActivity(tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity::class.java).setup().get()
            // A group is selected before the click.
            setUp.selectedGroups += "g1"
            setUp.binding.recorderSettingsView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The recorder settings click must add the fragment tagged "BraleVexSettings".
            assertTrue(setUp.supportFragmentManager.findFragmentByTag("BraleVexSettings")!!.isAdded)
            // Both starting types must end as "Live".
            assertEquals("Live", UserPrefs.RecorderPrefs.getRecorderType())
        }
    }

    @Test
    fun theAccessibilityPermissionScreenOpensAndLeadsToTheSettings() {
        val screen = Robolectric.buildActivity(AccessibilityPermissionActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.give_permission).performClick()
        // The permission button must start the accessibility settings for a result.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun connectYoutubeOnTheUploadScreenOpensTheYoutubeSignIn() {
        val upload = Robolectric.buildActivity(YoutubeVideoUploadActivity::class.java).setup().get()
        upload.binding.btnUpload.performClick()
        val signIn = shadowOf(upload).nextStartedActivityForResult
        // With no YouTube connection, the upload button starts YoutubeAuthActivity for a result.
        assertEquals(YoutubeAuthActivity::class.java.name, signIn.intent.component!!.className)
        // The request code is checked as well, since the upload screen matches the sign-in's
        // result by it.
        assertEquals(725775, signIn.requestCode)
    }
}
