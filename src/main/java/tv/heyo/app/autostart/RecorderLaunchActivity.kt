/*
 * Starts game-launch recording from a launcher intent. It reads the source and optional task,
 * subscribes a SwitchingObserver on event bus key 13 and logs the current recorder settings to
 * analytics. It then either finishes because the recorder is already running or asks
 * PermissionHelper for the required permissions. Activity and permission results are forwarded to
 * RecorderController and PermissionHelper, and onDestroy undoes the subscription.
 */
package tv.heyo.app.autostart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import app.recorder.callbacks.RecorderPermissionCallback
import app.recorder.callbacks.SwitchingObserver
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.RecorderTaskData
import app.logging.AppLogger
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import events.EventBus

/**
 * Activity to handle permissions for Game Launcher Recording.
 */
class RecorderLaunchActivity : AppCompatActivity() {

    lateinit var source: String
    var recordTask: RecorderTaskData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "source" extra becomes an empty string, which is still sent as the analytics
        // source.
        source = intent.getStringExtra("source") ?: ""
        recordTask = intent.getParcelableExtra("recordTaskParam")

        EventBus.subscribe(
            13,
            this,
            SwitchingObserver(this, 0)
        )

        AppLogger.log("Game Launcher - started auto launcher permission activity")
        AppLogger.log("Game Launcher - start recorder called from launcher activity")
        // The event name depends on recordTask: with a task it is "start_recording_task", without
        // one "start_auto_recording"; every setting is sent as a string.
        AnalyticsManager.logEventWithCategory(
            if (recordTask != null) "start_recording_task" else "start_auto_recording",
            "recorder",
            mapOf(
                Pair("recorder_fps", UserPrefs.RecorderPrefs.getRecorderFps().toString()),
                Pair("recorder_length", UserPrefs.RecorderPrefs.getRecorderLength().toString()),
                Pair(
                    "recorder_resolution",
                    UserPrefs.RecorderPrefs.getRecorderResolution().toString()
                ),
                Pair("record_audio", UserPrefs.RecorderPrefs.isRecordAudio().toString()),
                Pair("recorder_quality", UserPrefs.RecorderPrefs.getRecorderQuality().toString()),
                Pair(
                    "recorder_orientation",
                    UserPrefs.RecorderPrefs.getRecorderOrientation().toString()
                ),
                Pair("source", source)
            )
        )

        // Returning after finish() keeps the permission request from running while the bubble
        // service is running or recording.
        if (FloatingBubbleService.isServiceRunning(this) || FloatingBubbleService.isRecording) {
            Toast.makeText(this, getString(R.string.recorder_already_running), Toast.LENGTH_SHORT)
                .show()
            AppLogger.log("Game Launcher - finishing in else condition")
            finish()
            return
        }
        PermissionHelper.requestPermissions(
            this,
            PermissionHelper.getRequiredPermissions(),
            RecorderPermissionCallback(this)
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("Game Launcher - onActivityResult")
        // Every result reaches RecorderController first, whatever its request code.
        RecorderController.getInstance()
            .handleCaptureResult(requestCode, resultCode, data, this)
        // Only request 111 can finish here. For example, requestCode 111 with RESULT_CANCELED
        // finishes, while 111 with RESULT_OK, or any other code, keeps the activity open.
        if (111 == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                this.finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLogger.log("Game Launcher - onRequestPermissionsResult")
        // Forwarding gives PermissionHelper the outcome of the request made in onCreate.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        PermissionHelper.clearReferences()
        super.onDestroy()
        // Uses the same key 13 as the subscribe call in onCreate; the early finish path in
        // onCreate also ends here.
        EventBus.unsubscribe(13)
    }
}
