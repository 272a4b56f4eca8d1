/*
 * Watches window changes as an accessibility service and, when the recorder's auto-start
 * preference is on, opens the glipping permission screen. onServiceConnected logs a one-time
 * analytics event and limits events to window state changes in the packages listed in the remote
 * config value "gamelist". onAccessibilityEvent ignores events while a debounce window is open or
 * while the bubble service is recording, streaming or running, then checks every required
 * permission and the overlay permission before launching the screen. The debounce window is the
 * timestamp and length held in the companion object, set through AutoStartDebouncer, so it is
 * shared by every caller in the process.
 */
package tv.heyo.app.feature

import analytics.AnalyticsManager
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.media3.logException
import app.logging.AppLogger
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs.RecorderPrefs
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.glipping.GlippingPermissionActivity

class GlipAccessibilityService : AccessibilityService() {

    /**
     * Filled in onServiceConnected and then assigned to serviceInfo.
     */
    val serviceInfoConfig = AccessibilityServiceInfo()

    object AutoStartDebouncer {
        //Debounce autostart for the given duration
        fun debounceAutoStart(durationMillis: Long) {
            // Integer division gives whole minutes: 300000 ms logs 5, while 90000 ms logs 1.
            Log.d("GlipAccessibilityService","debouncing auto start for ${durationMillis / (1000 * 60)} mins")
            lastAutoStartMillis = System.currentTimeMillis()
            debounceMillis = durationMillis
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        event ?: return
        // Both values start at 0, so nothing is skipped until the first debounce; after
        // debounceAutoStart(300000) at time T, events before T + 300000 are dropped.
        val debouncing = (System.currentTimeMillis() - lastAutoStartMillis) < debounceMillis
        if(debouncing) return
        if(FloatingBubbleService.isRecording || FloatingBubbleService.isServiceRunning(this) || FloatingBubbleService.isStreaming) return
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                AppLogger.d("service event: ${event.packageName}")
                if (RecorderPrefs.isRecorderAutoStart) {
                    //check if permission is granted
                    val canAccess = PermissionHelper.getRequiredPermissions().all {
                        ContextCompat.checkSelfPermission(this@GlipAccessibilityService, it) == PackageManager.PERMISSION_GRANTED
                    } && Settings.canDrawOverlays(this)
                    if(canAccess) {
                        // Opening the debounce window before launching keeps window changes in the
                        // next five minutes from launching the screen again.
                        AutoStartDebouncer.debounceAutoStart(5 * 60 * 1000L) // debounce for 5 mins
                        //open the glipping permission screen
                        val intent = Intent(applicationContext, GlippingPermissionActivity::class.java)
                        // Starting an activity from a service context requires NEW_TASK;
                        // CLEAR_TASK clears any task already holding that activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("source", "auto_start")
                        startActivity(intent)
                    }
                }
            }
            else -> {
                AppLogger.d("service event")
            }
        }
    }

    override fun onDestroy() {
        AppLogger.d("service destroyed")
        AnalyticsManager.logEventWithCategory("accessbility_service_disconnected", "recorder")
        super.onDestroy()
    }

    override fun onInterrupt() {
        AppLogger.d("service interupted")
    }

    override fun onServiceConnected() {
        AppLogger.d("service started")
        // The stored flag makes the connected event go out only the first time this preference
        // store sees a connection.
        if(!PrefStore.getValue(false, "accessibility_connected_once")!!) {
            PrefStore.putValue(true, "accessibility_connected_once")
            AnalyticsManager.logEventWithCategory("accessbility_service_connected", "recorder")
        }

        val info = serviceInfoConfig
        try {
            info.apply {
                eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                notificationTimeout = 2000
                feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
                packageNames = try {
                    // The comma-separated remote list limits which packages send events, and if
                    // reading it throws, an empty array is used instead.
                    RemoteConfig2.getInstance().getString("gamelist").split(",").toTypedArray()
                } catch (ex : Exception) {
                    emptyArray()
                }
            }
            serviceInfo = info
        } catch (ex : Exception) {
            // A failure while building or applying the configuration is logged so connecting does
            // not crash the service.
            logException(ex)
        }
    }

    companion object {
        var lastAutoStartMillis: Long = 0
        var debounceMillis : Long = 0
        const val NONE = 0
    }
}
