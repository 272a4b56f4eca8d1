/*
 * Drives the stream set-up screen, the camera stream screen and the stream manager's quality
 * slider under Robolectric, at a 360 by 780 dp phone size with native graphics so that views are
 * measured and can be drawn. Each test builds its activity or service and acts through clicks or
 * direct calls. It then drains the main looper so that posted work runs before texts and
 * visibilities are checked. png hands the window's decor view to writePng, and tearDown stops the
 * global Koin context so that one test's context does not carry into the next.
 */
package tv.heyo.app.creator.creator.stream

import server.writePng
import android.app.Activity
import app.callbacks4.QualitySliderListener
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.PrefStore
import app.clicks2.StreamProvider
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.StreamSelectorActivity

/**
 * The stream set-up (title and description, then the streaming apps) and the camera stream screen show their words and
 * only their current stage. -Dscreens.out=<folder> writes their PNGs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreamScreensTest {

    /**
     * The Robolectric application, used for string lookups and as the context of the intents and
     * views built here.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Draws the whole decor view, so the picture holds the window as the user would see it,
     * labelled by name.
     */
    private fun png(activity: Activity, name: String) = writePng(activity.window.decorView, name)

    @Test
    fun theStreamSetUpShowsTheTitleStageThenTheStreamingApps() {
        // Clears PrefStore's preferences before the activity starts, so this test does not start
        // with a preferences object that an earlier test left there.
        PrefStore.sharedPreferences = null
        val intent = Intent(app, StreamSelectorActivity::class.java).withArgs(StreamSelectorActivity.StreamSelectorArgs("creator"))
        // setup() runs create, start, resume and visible, so the layout is measured before any
        // width or height is read below.
        val selector = Robolectric.buildActivity(StreamSelectorActivity::class.java, intent).setup().get()
        val screen = selector.binding
        png(selector, "StreamSelector-1")
        assertEquals(app.getString(R.string.title_stream_desc), screen.title.text.toString())
        assertEquals(app.getString(R.string.launch_stream_recorder), screen.buttonStartStream.text.toString())
        // Stage one shows only the title and description inputs; the client picker and the overlay
        // must be GONE, and INVISIBLE would fail the check.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(screen.streamInputContainer, screen.streamClientType,
            screen.streamOverlayContainer).map { it.visibility })
        // A zero width or height would mean a collapsed button that visibility alone would not
        // reveal.
        assertEquals(true, screen.buttonStartStream.width > 0 && screen.buttonStartStream.height > 0)

        // The click moves to stage two, and idling the main looper runs whatever the click posted
        // before the title is read again.
        screen.buttonStartStream.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        png(selector, "StreamSelector-2")
        assertEquals(app.getString(R.string.select_stream_client), screen.title.text.toString())
        assertEquals(app.getString(R.string.start_streaming), screen.buttonStartStream.text.toString())
        // Stage two exactly inverts the first stage's visibilities: the inputs GONE, the client
        // picker and the overlay VISIBLE.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(screen.streamInputContainer, screen.streamClientType,
            screen.streamOverlayContainer).map { it.visibility })
        // isShown also needs every ancestor to be visible, so this proves that the client buttons
        // really appear inside the now visible picker.
        assertEquals(true, screen.buttonTwitch.isShown && screen.buttonYoutube.isShown)
    }

    /** Rebuilt after a rotation, the custom link sheet has lost the callback that takes its link, so it closes. */
    @Test
    fun theCustomLinkSheetClosesWhenARotationLosesItsCallback() {
        val intent = Intent(app, StreamSelectorActivity::class.java).withArgs(StreamSelectorActivity.StreamSelectorArgs("creator"))
        val selector = Robolectric.buildActivity(StreamSelectorActivity::class.java, intent).setup()
        // The link callback is a lambda held only by this fragment instance, which is why a
        // rebuilt sheet cannot have it.
        CustomRtmpDialogFragment.newInstance(StreamProvider.CUSTOM2.value) { _, _ -> }.show(selector.get().supportFragmentManager, "Custom2RtmpDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() runs the full destroy and create cycle that a rotation causes, and the
        // fragment manager restores the sheet from saved state.
        selector.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // findFragmentByTag gives null only once the restored sheet is removed, so a sheet that
        // stayed open would fail here.
        assertNull(selector.get().supportFragmentManager.findFragmentByTag("Custom2RtmpDialog"))
    }

    @Test
    fun theCameraStreamShowsItsLiveControlsAndTheErrorScreenOnlyOnAFailure() {
        val intent = Intent(app, CameraStreamActivity::class.java).withArgs(CameraStreamActivity.CameraStreamArgs("creator", arrayListOf()))
        val camera = Robolectric.buildActivity(CameraStreamActivity::class.java, intent).setup().get()
        // An extra idle after setup lets work the activity posts while starting run before any
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = camera.binding
        val controls = camera.findViewById<View>(R.id.camera_controls)
        // These three views make up the error screen; the middle one is fetched by id from the
        // window rather than through the binding.
        val errorViews = listOf(screen.offlineText, camera.findViewById<TextView>(R.id.fail), screen.retryButton)
        png(camera, "CameraStream")
        assertEquals(View.VISIBLE, controls.visibility)
        // Before any failure, all three error views, the quality panel and the centred time are
        // GONE while the controls show.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), errorViews.map { it.visibility })
        assertEquals(View.GONE, screen.streamSettings.visibility)
        assertEquals(View.GONE, screen.timeCenter.visibility)

        // The quality panel opens from the settings button.
        screen.settings.performClick()
        // No looper idle comes before this check, so the panel must become visible synchronously
        // within the click.
        assertEquals(View.VISIBLE, screen.streamSettings.visibility)

        // The stream fails: the error screen with Try again takes the live controls' place.
        CameraStreamActivity.reportStreamError(camera, Exception("Connection refused"), StreamRecorder.ErrorType.CONNECTION_ERROR)
        // reportStreamError is called on the companion with the activity passed in; idling then
        // runs any UI change it posted.
        shadowOf(Looper.getMainLooper()).idle()
        png(camera, "CameraStream-error")
        assertEquals(View.GONE, controls.visibility)
        // The failure swaps the screen wholesale: controls GONE and every error view VISIBLE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), errorViews.map { it.visibility })
        assertEquals(app.getString(R.string.try_again), screen.retryButton.text.toString())
    }

    /** The stream manager's quality slider at its lowest step stays at the low label's 0.5 Mb, for a 3 Mb stream too. */
    @Test
    fun theQualitySliderNeverAppliesANegativeBitrate() {
        // get() without create() returns the built service without running its lifecycle
        // callbacks.
        val service = Robolectric.buildService(FloatingBubbleService::class.java).get()
        // IMediaProjection is loaded by name, and a Proxy of it whose every call returns null is
        // passed with the service to MediaProjection's constructor through reflection.
        val impl = Class.forName("android.media.projection.IMediaProjection")
        val projection = android.media.projection.MediaProjection::class.java.getConstructor(android.content.Context::class.java, impl)
            .newInstance(service, java.lang.reflect.Proxy.newProxyInstance(impl.classLoader, arrayOf(impl)) { _, _, _ -> null })
        // 3_000_000 gives the 3 Mb stream that the expected floor is measured against.
        val recorder = StreamRecorder(app.resources.displayMetrics, 3_000_000, 30, 30, false, false, "Stream", projection,
            service.saveCallback, service, listOf(), {}, {})
        // The listener reaches the recorder through the service, so the recorder must be set
        // before the slider moves.
        service.recorder = recorder
        val label = TextView(app)
        // A value of -4f with fromUser true is handed to the listener built with 3, the lowest
        // step by the test's comment; the bitrate is expected to stop at 500_000 rather than go
        // below zero.
        QualitySliderListener(3, service, label).onValueChange(
            com.google.android.material.slider.Slider(android.view.ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents)), -4f, true)
        assertEquals(500_000, recorder.bitrate)
        // endsWith lets any prefix stand before the figure in the label.
        assertEquals(true, label.text.endsWith("0.5 Mb"))
    }
}
