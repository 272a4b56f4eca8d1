/*
 * Starts a stream once permissions are granted, choosing screen or camera streaming by the saved
 * stream type. Screen streaming needs overlay permission and sends the user to the settings screen
 * without it. With it, the StreamLauncher singleton is created if needed, given the source and
 * providers, and either reuses a stored capture result or requests a new one from
 * MediaProjectionManager. Any other type opens CameraStreamActivity with the source and providers
 * and posts an EventBus event. A denial only logs an analytics event.
 */
package app.media3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsManager
import app.callbacks4.StreamLauncher
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import events.EventBus
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.chat.withArgs

/**
 * [StreamPermissionCallback]
 *
 * Handling permissions for starting streams
 *
 */
class StreamPermissionCallback(
    private val activity: AppCompatActivity,
    private val source: String,
    private val providers: ArrayList<String>
) : PermissionHelper.PermissionCallback {

    /***
     * Handle permission granted event
     */
    override fun onPermissionGranted(mCustomPermission: Array<out String>) {
        if (UserPrefs.StreamPrefs.getStreamType() == "stream_screen") {
            if (!Settings.canDrawOverlays(activity)) {
                try {
                    val activityResultIntent =
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.packageName)
                        )
                    // Request code 333 identifies the return from the settings screen to the
                    // activity's result handler; this branch goes no further.
                    activity.startActivityForResult(
                        activityResultIntent,
                        333
                    )
                } catch (exp: ActivityNotFoundException) {
                    exp.logException()
                }
            } else {
                if (StreamLauncher.instance == null) {
                    StreamLauncher.instance = StreamLauncher()
                }
                StreamLauncher.source = source
                StreamLauncher.streamProviders = providers
                // On API levels above 30, a stored capture intent and result code are cleared, so
                // the branch below always asks for fresh capture consent.
                if (Build.VERSION.SDK_INT > 30) {
                    if (StreamLauncher.recordingIntent != null) {
                        StreamLauncher.recordingIntent = null
                        StreamLauncher.resultCode = 0
                    }
                }
                if (StreamLauncher.recordingIntent == null) {
                    val mediaProjectionManager =
                        activity.applicationContext.getSystemService(
                            Context.MEDIA_PROJECTION_SERVICE
                        ) as MediaProjectionManager
                    // The consent result returns to the activity with request code 111; streaming
                    // is not started here in this branch.
                    activity.startActivityForResult(
                        mediaProjectionManager.createScreenCaptureIntent(),
                        111
                    )
                } else {
                    // A stored capture intent can only remain at API level 30 or below, and then
                    // streaming starts right away.
                    StreamLauncher.startStreaming(activity)
                }
            }
        } else {
            val cameraParams = CameraStreamActivity.CameraStreamArgs(source, providers)
            activity.startActivity(
                Intent(activity, CameraStreamActivity::class.java).withArgs(
                    cameraParams
                )
            )
            EventBus.post(13, "")
        }
    }

    /***
     * Handle Permission denied events
     */
    override fun onPermissionDenied(permission: Array<out String>?) {
        // The permission parameter is a fixed label, whichever permissions were passed in.
        AnalyticsManager.logEventWithCategory(
            "stream_permission_failure", "stream", mapOf(
                "permission" to "storage_audio"
            )
        )
    }

}
