/*
 * Signs a user in, builds MainActivity, selects the creator tab and follows each action of its
 * landing sheet. These are the replay tutorial, the clip list and editor, the montage picker
 * intent, a recorded clip's player and the recorder settings; the settings screens are also built
 * directly from their intents. Fragments are found by walking every fragment manager recursively
 * from the activity. Navigation is checked through destination ids on the landing fragment's
 * NavController. Tests that need media first install clips through MontageTest's provider under
 * the "media" authority. The main looper is idled, or idleUntil polled, before any view state is
 * read.
 */
package tv.heyo.app.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.settings.bitrate.BitrateSwitchListener
import app.ui.binding.StreamSettingsBindingImpl
import com.google.android.exoplayer2.Player
import feed.idleUntil
import glip.gg.R
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.writeScreen
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.glipping.setting.AudioSettingsActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.common.tutorial.TutorialFragment
import tv.heyo.app.ui.editor.VideoEditFragment

/** The creator tab's landing sheet and the screens it leads to: tutorials, clips, the editor, the montage picker, settings. */
@RunWith(RobolectricTestRunner::class)
class CreatorScreensTest {

    @Before
    fun signedIn() {
        PrefStore.sharedPreferences = null
        UserPrefs.userId = "u1"
        // Resets the store, then writes a user id and login flag, so the creator tab opens as for
        // a signed-in user.
        UserPrefs.isLogin = true
        // Grants the network permissions that a device grants at install and Robolectric leaves to
        // the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * A lambda rather than a function, called as idle(); it drains the tasks queued on the main
     * looper.
     */
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Depth-first: each fragment is followed by everything in its child manager, so fragments
     * nested inside a navigation host are found too.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Returns the first match in that depth-first order, or null; callers add !! where the
     * fragment must exist.
     */
    private inline fun <reified T : Fragment> find(fm: FragmentManager): T? = all(fm).filterIsInstance<T>().firstOrNull()

    /**
     * Returns the activity and the landing fragment that selecting the creator tab adds; the !!
     * throws if no such fragment was added.
     */
    private fun openCreator(): Pair<MainActivity, CreatorLandingFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_creator)
        idle()
        return activity to find<CreatorLandingFragment>(activity.supportFragmentManager)!!
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun howToReplayOpensTheTutorialWhoseTabsSwitchLanguageAndCloseLeaves() {
        val (activity, landing) = openCreator()
        val nav = landing.findNavController()
        landing.binding.viewHtReplay.performClick()
        idle()
        // The replay how-to navigates inside the landing fragment's graph, so its controller's
        // current destination becomes the tutorial.
        assertEquals(R.id.tutorialFragment, nav.currentDestination!!.id)
        val tutorial = find<TutorialFragment>(activity.supportFragmentManager)!!
        val tabs = tutorial.binding!!
        // Its video loads (the player's clock moves on with the main looper's).
        idleUntil {
            // Advancing the looper in 20 ms steps lets the player's clock run until it is ready or
            // reports an error; the next line requires no error.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            tutorial.mediaPlayer.playbackState == Player.STATE_READY || tutorial.mediaPlayer.playerError != null
        }
        assertEquals(null, tutorial.mediaPlayer.playerError)
        writeScreen(activity, "tutorial")

        tabs.tvEnglishView.performClick()
        // A tapped language tab becomes fully opaque and the other dims to 0.4; both directions
        // are checked.
        assertEquals(1f, tabs.tvEnglishView.alpha)
        assertEquals(0.4f, tabs.tvHindiView.alpha)
        tabs.tvHindiView.performClick()
        assertEquals(1f, tabs.tvHindiView.alpha)
        assertEquals(0.4f, tabs.tvEnglishView.alpha)

        tutorial.binding!!.ivClose.performClick()
        idle()
        // Closing stops playback from resuming (playWhenReady is false) and leaves the tutorial
        // destination.
        assertFalse(tutorial.mediaPlayer.playWhenReady)
        assertTrue(nav.currentDestination!!.id != R.id.tutorialFragment)
    }

    /** Two screen recordings in the device's media store. */
    private fun recordings() {
        val app = RuntimeEnvironment.getApplication()
        // MontageTest.clips is shared between tests, so it is cleared before two cache-dir files
        // become the provider's rows.
        tv.heyo.app.ui.montage.MontageTest.clips.run { clear(); add(File(app.cacheDir, "a.mp4")); add(File(app.cacheDir, "b.mp4")) }
        // Registers MontageTest's recordings provider under the "media" authority, where the
        // landing sheet and clip list read recordings from.
        Robolectric.setupContentProvider(tv.heyo.app.ui.montage.MontageTest.Recordings::class.java, "media")
        // Grants the media read permissions, so the screens may query those recordings.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
    }

    @Test
    fun publishListsTheClipsAndAChosenClipOpensInTheEditor() {
        recordings()
        val (activity, landing) = openCreator()
        val nav = landing.findNavController()
        landing.binding.viewPublish.performClick()
        idle()
        assertEquals(R.id.videoClipsFragment, nav.currentDestination!!.id)
        val list = find<tv.heyo.app.feature.editor.videopicker.VideoClipsFragment>(activity.supportFragmentManager)!!
        // The list fills its adapter asynchronously, so the test polls until it is set.
        idleUntil { list.binding.videoList.adapter != null }
        // Forcing a 1080 by 1920 layout makes the RecyclerView create item views for getChildAt;
        // child 1 is the second clip.
        list.binding.videoList.layout(0, 0, 1080, 1920)
        list.binding.videoList.getChildAt(1).findViewById<android.view.View>(R.id.mediaPreview).performClick()
        list.binding.btClipActionEdit.performClick()
        idle()
        val editor = find<VideoEditFragment>(activity.supportFragmentManager)!!
        // The chosen clip's uri reaches the editor through VideoEditManager.tempPath, so it must
        // equal the second clip's uri.
        assertEquals(list.clips[1].uri, app.editor.video.VideoEditManager.tempPath)
        // The editor's player is attached to its clip view, so the chosen clip is what plays
        // there.
        assertEquals(editor.mediaPlayer, editor.binding!!.clipPlayerView.player)
    }

    @Test
    fun montageOpensThePickerForAtLeastTwoClips() {
        val (activity, landing) = openCreator()
        landing.binding.viewMontage.performClick()
        // Montage starts the picker for a result instead of navigating, asking for at least two
        // clips through the "min" extra.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoPickerActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(2, pick.intent.getIntExtra("min", 0))
    }

    @Test
    fun aRecordedClipPlaysFromTheLandingSheetAndSeeAllListsThem() {
        recordings()
        val (activity, landing) = openCreator()
        val clips = landing.binding.recordsRecyclerView
        idleUntil { clips.adapter != null }
        // A 1080 by 600 layout creates the first item view, which is then tapped.
        clips.layout(0, 0, 1080, 600)
        clips.getChildAt(0).performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity::class.java.name, play.component!!.className)
        // The player receives a content URI from the media store rather than a file path.
        assertTrue(play.getStringExtra("extra_video_path")!!.startsWith("content://media/"))

        // "See all" lists the recorded clips.
        val nav = landing.findNavController()
        landing.binding.root.findViewById<android.view.View>(R.id.tv_num_recorded_clips).performClick()
        idle()
        assertEquals(R.id.videoClipsFragment, nav.currentDestination!!.id)
    }

    /** The recorder's settings: each row opens its screen, and what is set there is stored and read back. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachSettingsRowOpensItsScreenWhoseChoiceIsReadBack() {
        val app = RuntimeEnvironment.getApplication()
        val args = BaseSettingsActivity.RecorderSettingsArgs("creator", BaseSettingsActivity.SetupMode.RECORDER)
        val setUp = Robolectric.buildActivity(MobileGlippingSetUpActivity::class.java, Intent(app, MobileGlippingSetUpActivity::class.java).withArgs(args)).setup()
        val rows = setUp.get().binding
        // Taps a row, checks that it started the expected activity class, then builds that
        // activity from the started intent and saves its screen.
        fun <T : Activity> open(row: View, screen: Class<T>): T {
            row.performClick()
            val started = shadowOf(setUp.get()).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            return Robolectric.buildActivity(screen, started).setup().get().also { writeScreen(it, screen.simpleName) }
        }

        val video = open(rows.rowTwo, VideoSettingsActivity::class.java)
        assertFalse(video.isFinishing)
        (video.binding as StreamSettingsBindingImpl).resolutionButton1.performClick()
        idle()
        assertTrue(video.isFinishing)
        assertEquals(1, shadowOf(video).resultCode)
        assertTrue(shadowOf(video).resultIntent.getBooleanExtra("settings_changed", false))
        open(rows.rowFour, AudioSettingsActivity::class.java).binding.btnMicrophone.performClick()
        // Pausing and resuming the set-up screen makes it show the stored choices again: the
        // footer mentions 45fps and the subtitle reads Microphone.
        setUp.pause().resume()
        assertTrue(rows.footerView.text.toString(), rows.footerView.text.contains("45fps"))
        assertEquals("Microphone", rows.subtitleView.text.toString())

        // Additional settings open once the phone's media may be read.
        shadowOf(app).grantPermissions(*PermissionHelper.storagePermissions)
        // The switch is toggled in one instance. A second instance opened from the same row must
        // read it back unchecked, so the choice was stored and not kept only in the view.
        open(rows.btnAdditionalSettings, AdditionalSettingsActivity::class.java).findViewById<SwitchCompat>(R.id.floating_button_switch).performClick()
        assertFalse(open(rows.btnAdditionalSettings, AdditionalSettingsActivity::class.java).findViewById<SwitchCompat>(R.id.floating_button_switch).isChecked)
    }

    /** Turning advanced bitrate off in the stream set-up clamps the stream bitrate, whatever the recorder's is. */
    @Test
    fun advancedBitrateOffClampsAHighStreamBitrate() {
        // A stream bitrate of 10,000,000 is stored before the screen opens; turning advanced
        // bitrate off must bring it down to 4,000,000.
        PrefStore.putValue(10_000_000, "stream_bitrate")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoSettingsActivity::class.java)
            .withArgs(VideoSettingsActivity.VideoSettingsArgs(BaseSettingsActivity.SetupMode.STREAM))
        val screen = Robolectric.buildActivity(VideoSettingsActivity::class.java, intent).setup().get()
        // The listener is called directly with false instead of clicking, so the outcome does not
        // depend on the checkbox's starting state.
        BitrateSwitchListener(screen).onCheckedChanged(screen.binding.advanceBitrateCheckbox, false)
        assertEquals(4_000_000, UserPrefs.StreamPrefs.streamBitrate)
    }

    @Test
    fun theRecorderOpensItsSettingsWhoseStartButtonHasRoomAndWhoseChoicesCarryWords() {
        val (activity, landing) = openCreator()
        landing.binding.viewRecorder.performClick()
        idle()
        val screen = find<tv.heyo.app.ui.publish.RecorderSettingsFragment>(activity.supportFragmentManager)!!
        // The fragment's binding is fetched from its view with DataBindingUtil, since the test
        // needs the generated binding class.
        val binding = androidx.databinding.DataBindingUtil.getBinding<app.ui.binding.RecorderSettingsBinding>(screen.requireView())!!
        assertEquals("Start standard recorder", binding.startRecorderButton.text.toString())
        assertTrue(binding.startRecorderButton.height > 0)
        val settings = binding.settingsBinding as app.ui.binding.RecorderSettingsBinding2
        // The five choices are read in this order and compared, position by position, with the
        // expected labels.
        val choices = listOf(settings.fifteenthChoice1, settings.fifteenthChoice2, settings.fifteenthChoice3, settings.twelfthChoice, settings.thirteenthChoice)
        assertEquals(listOf("Low", "Medium", "High", "Landscape", "Portrait"), choices.map { it.text.toString() })
    }
}
