/*
 * Reacts to the result of a permission request made for the recorder launch activity. A denial is
 * only logged and reported to analytics. A grant runs in stages: the overlay permission first,
 * then screen capture consent, then recording. Each missing stage is requested with
 * startActivityForResult under request code 333 or 111, so carrying on after those screens depends
 * on the activity's result handling.
 */
package app.recorder.callbacks

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.provider.Settings
import app.logging.AppLogger
import app.media4.PermissionHelper
import com.cyderen.base.data.models.w2e.RecorderTaskData
import tv.heyo.app.autostart.RecorderLaunchActivity
import tv.heyo.app.creator.creator.RecorderController

class RecorderPermissionCallback(
    val launchActivity: RecorderLaunchActivity
) : PermissionHelper.PermissionCallback {
    override fun onPermissionDenied(deniedPermissions: Array<String>?) {
        AppLogger.log("Game Launcher - permission denied")
        AnalyticsManager.logEventWithCategory(
            "recorder_permission_failure",
            "recorder",
            mapOf("permission" to "storage_audio")
        )
    }

    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        AppLogger.log("Game Launcher - permission granted")
        // Without overlay permission nothing else runs yet; the settings screen for this package
        // opens under request code 333.
        if (!Settings.canDrawOverlays(launchActivity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + launchActivity.getPackageName())
            )
            launchActivity.startActivityForResult(intent, 333)
        } else {
            RecorderController.getInstance()
            val pkg: String = launchActivity.source
            val recordTask: RecorderTaskData? = launchActivity.recordTask

            // Capture state is reset and the source and task are copied from the activity before
            // either branch, so both the consent path and a direct start see the same values.
            RecorderController.resetCaptureState()
            RecorderController.source = pkg
            RecorderController.recordTaskParam = recordTask
            val recorderController2 = RecorderController
            // Stored projection intent data means consent was already given, so recording starts
            // at once; otherwise the system consent dialog is shown under request code 111.
            if (recorderController2.recorderIntentData == null) {
                val mediaProjectionManager: MediaProjectionManager =
                    launchActivity.getApplicationContext()
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val captureIntent: Intent = mediaProjectionManager.createScreenCaptureIntent()
                launchActivity.startActivityForResult(captureIntent, 111)
            } else {
                recorderController2.startRecording(launchActivity)
            }
        }
    }
}
