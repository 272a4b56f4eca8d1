/*
 * Continues the recording flow once PermissionHelper reports the requested permissions as granted.
 * Without overlay permission it sends the user to the system overlay settings screen and stops
 * there. With overlay permission it starts recording through RecorderController, writes default
 * recorder preferences and logs a start event. The event name depends on the recorder type and the
 * floating-icon state. A denial only logs a failure event.
 */
package app.media3

import app.media3.buildRecorderParams
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import analytics.AnalyticsManager
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController

/**
 * Callbacks for recorder permission requests
 */
class RecorderPermissionCallback(private val activity: AppCompatActivity, private val source: String)
    : PermissionHelper.PermissionCallback {

    /**
     * Handling permission grant event
     */
    override fun onPermissionGranted(mCustomPermission: Array<out String>) {
        if (!Settings.canDrawOverlays(activity)) {
            try {
                val activityResultIntent =
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                // Request code 333 lets the activity's result handler recognize the return from
                // the settings screen; nothing else continues here.
                activity.startActivityForResult(
                    activityResultIntent,
                    333
                )
            } catch (exp: ActivityNotFoundException) {
                // If no activity handles the settings intent, the exception is only logged.
                exp.logException()
            }
        } else {
            // Recording is started before the default preferences below are written.
            RecorderController.instance.startRecordingFlow(activity, source)
            // Default recorder settings
            PrefStore.putValue(60, "recorder_length")
            if (UserPrefs.RecorderPrefs.getRecorderType() == "Standard") {
                PrefStore.putValue(false, "recorder_shake_save")
            }
            PrefStore.putValue(false, "auto_recorder_enabled")
            // camera_overlay is stored as true only when both the remote-config flag
            // show_camera_overlay and the user's camera-overlay preference are true.
            PrefStore.putValue(
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("show_camera_overlay") && UserPrefs.RecorderPrefs.getIsCameraOverlay(),
                "camera_overlay"
            )
            if (UserPrefs.RecorderPrefs.getRecorderType() == "Standard") {
                val isFloatingIcon = UserPrefs.RecorderPrefs.getIsFloatingIcon()
                // For the Standard type, the floating-icon event is logged only when the
                // preference is on and the bubble service reports the icon as shown; every other
                // case logs start_recording_click.
                if (isFloatingIcon && FloatingBubbleService.isFloatingIconShown) {
                    AnalyticsManager.logEventWithCategory(
                        "start_recording_floating_icon_click",
                        "recorder",
                        buildRecorderParams(source, UserPrefs.RecorderPrefs.getRecorderType())
                    )
                } else {
                    AnalyticsManager.logEventWithCategory(
                        "start_recording_click",
                        "recorder", buildRecorderParams(source, UserPrefs.RecorderPrefs.getRecorderType())
                    )
                }

            } else {
                AnalyticsManager.logEventWithCategory(
                    "start_recording_click",
                    "recorder", buildRecorderParams(source, UserPrefs.RecorderPrefs.getRecorderType())
                )
            }

        }

    }

    /**
     * Handling permission denied event
     */
    override fun onPermissionDenied(permission: Array<out String>?) {
        // The permission parameter is a fixed label, whichever permissions were passed in.
        AnalyticsManager.logEventWithCategory(
            "recorder_permission_failure", "recorder", mapOf(
                "permission" to "storage_audio"
            )
        )
    }

}
