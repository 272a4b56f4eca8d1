/*
 * Keeps weak references in HeyoApplication to the most recently started activity and, when it
 * implements NetworkListener, to it as the session listener. Stop and destroy events act only on
 * the activity currently stored.
 */
package tv.heyo.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.network.NetworkListener
import java.lang.ref.WeakReference

/**
 * Keeps the foreground activity references held by [HeyoApplication] up to date.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        HeyoApplication.currentActivity = WeakReference(activity)
        if (activity is NetworkListener?) {
            HeyoApplication.currentSessionRef =
                WeakReference<NetworkListener?>(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // When switching activities, the new one starts before the old one stops, so this identity
        // check keeps the old activity's stop from clearing the new activity's session reference.
        if (HeyoApplication.currentActivity.get() === activity) {
            HeyoApplication.currentSessionRef = WeakReference<NetworkListener?>(null)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Only the current activity clears both references when destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (HeyoApplication.currentActivity.get() === activity) {
            HeyoApplication.currentActivity.clear()
            HeyoApplication.currentSessionRef.clear()
        }
    }
}
