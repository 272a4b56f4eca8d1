/*
 * Drives the shared RecorderController through an empty Robolectric Activity and reads what it
 * started from the activity's shadow. startRecordingFlow asks for capture consent with request
 * code 111. A result under 111 either starts FloatingBubbleService, carrying the consent intent,
 * result code and source as extras, or on cancel starts nothing and leaves recorderIntentData
 * null. A result under 333 asks for consent again only while overlays may be drawn.
 */
package tv.heyo.app.creator.creator

import android.app.Activity
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class RecorderControllerTest {

    /**
     * setup() takes the activity through create, start and resume, so it can start activities and
     * services.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * getInstance gives a shared controller, and nothing in tearDown resets it.
     */
    private val controller = RecorderController.getInstance()

    @After
    fun tearDown() {
        org.koin.core.context.stopKoin()
    }

    @Test
    fun grantedCaptureConsentStartsTheRecorderService() {
        controller.startRecordingFlow(activity, "home")
        assertEquals(111, shadowOf(activity).nextStartedActivityForResult.requestCode)

        val consent = Intent("capture-consent")
        controller.handleCaptureResult(111, Activity.RESULT_OK, consent, activity)

        val service = shadowOf(activity).nextStartedService
        assertEquals(FloatingBubbleService::class.java.name, service.component!!.className)
        assertEquals("capture-consent", service.getParcelableExtra<Intent>("RECORDER_INTENT_DATA")!!.action)
        assertEquals(Activity.RESULT_OK, service.getIntExtra("RECORDER_INTENT_RESULT_CODE", 0))
        assertEquals("home", service.getStringExtra("source"))
    }

    @Test
    fun refusedConsentStartsNothingAndOverlayReturnAsksAgainOnlyWhenAllowed() {
        controller.startRecordingFlow(activity, "shortcut")
        // Drains the consent request, so the later null check sees only new requests.
        shadowOf(activity).nextStartedActivityForResult
        controller.handleCaptureResult(111, Activity.RESULT_CANCELED, null, activity)
        assertNull(shadowOf(activity).nextStartedService)
        assertNull(RecorderController.recorderIntentData)

        ShadowSettings.setCanDrawOverlays(false)
        controller.handleCaptureResult(333, Activity.RESULT_OK, null, activity)
        // With overlays denied, code 333 asks for nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        ShadowSettings.setCanDrawOverlays(true)
        controller.handleCaptureResult(333, Activity.RESULT_OK, null, activity)
        assertEquals(111, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // The source given to startRecordingFlow at the start of the test still holds after both
        // 333 results.
        assertEquals("shortcut", RecorderController.source)
    }
}
