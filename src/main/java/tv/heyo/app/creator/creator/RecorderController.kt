package tv.heyo.app.creator.creator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.RecorderTaskData
import events.EventBus
import tv.heyo.app.BaseMainActivity

/**
 * Starts the screen recorder: asks for the screen-capture consent (request code 111) and the
 * overlay permission (333) when needed, keeps the consent for later starts, and hands it to
 * [FloatingBubbleService].
 */
class RecorderController private constructor() {

    object InstanceHolder {
        val instance = RecorderController()
    }

    /** Starts recording from [context], first asking for the screen-capture consent if none is kept. */
    fun startRecordingFlow(context: Context, source: String?) {
        resetCaptureState()
        RecorderController.source = source
        if (recorderIntentData == null) {
            val activity = context as Activity
            val manager = activity.applicationContext
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // MainActivity hands results only to its nav hosts, not to the fragment that asked: its consent comes back here.
            if (activity is BaseMainActivity) activity.activityResultRegistry.register("capture", StartActivityForResult()) {
                handleCaptureResult(111, it.resultCode, it.data, activity)
            }.launch(manager.createScreenCaptureIntent())
            else activity.startActivityForResult(manager.createScreenCaptureIntent(), 111)
        } else {
            startRecording(context)
        }
    }

    /**
     * Handles an activity result: the capture consent (111) is kept and recording starts; the
     * return from the overlay settings (333) starts the flow again once the overlay is allowed.
     */
    fun handleCaptureResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        when (requestCode) {
            111 -> if (resultCode == Activity.RESULT_OK && data != null) {
                recorderIntentData = data
                recorderIntentResultCode = resultCode
                startRecording(activity)
            } else {
                AnalyticsManager.logEventWithCategory(
                    "recorder_permission_failure", "recorder", mapOf("permission" to "capture")
                )
            }
            333 -> if (Settings.canDrawOverlays(activity)) startRecordingFlow(activity, source)
        }
    }

    fun resetCaptureState() = Companion.resetCaptureState()

    /** Sends [action] with [extras] to the recorder service, starting it in the foreground. */
    fun sendCommand(context: Context, action: String, extras: Bundle) {
        val intent = Intent(context, FloatingBubbleService::class.java)
        intent.action = action
        intent.putExtras(extras)
        ContextCompat.startForegroundService(context, intent)
    }

    fun startFloatingService(context: Context, action: String, extras: Bundle) =
        sendCommand(context, action, extras)

    companion object {
        /** The screen-capture consent kept from the last grant, and its result code. */
        var recorderIntentData: Intent? = null
        var recorderIntentResultCode: Int = 0
        var source: String? = null
        var recordTaskParam: RecorderTaskData? = null

        /** The source the recorder was started from; "auto_start" when the auto recorder did. */
        val startMode: String? get() = source

        val instance: RecorderController @JvmName("instanceValue") get() = InstanceHolder.instance

        @JvmStatic
        fun getInstance(): RecorderController = InstanceHolder.instance

        /**
         * Drops the kept consent from Android 11 on (R+ only allows one projection per consent),
         * so each recording asks again there.
         */
        fun resetCaptureState() {
            if (android.os.Build.VERSION.SDK_INT > 30) {
                recorderIntentData = null
                recorderIntentResultCode = 0
            }
        }

        /** Starts the recorder service with the kept consent; the screens waiting on it close. */
        fun startRecording(context: Context?) {
            context ?: return
            EventBus.post(13, "")
            val intent = Intent(context, FloatingBubbleService::class.java)
            intent.putExtra("RECORDER_INTENT_DATA", recorderIntentData)
            intent.putExtra("RECORDER_INTENT_RESULT_CODE", recorderIntentResultCode)
            intent.putExtra("source", source)
            intent.putExtra("recordTaskParam", recordTaskParam)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
