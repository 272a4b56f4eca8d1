/*
 * Holds weak references to an activity and its layout listener, so keeping this object never keeps
 * either alive, and get() may return null.
 */
package app.activity

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class ActivityListenerRef constructor(activity: AppCompatActivity, globalLayoutListener: ActivityLayoutListener) {
    /**
     * Typed as the base Activity, so AppCompatActivity members need a cast after get().
     */
    val activityRef: WeakReference<Activity>
    val listenerRef: WeakReference<ViewTreeObserver.OnGlobalLayoutListener>

    init {
        activityRef = WeakReference<Activity>(activity)
        listenerRef = WeakReference<ViewTreeObserver.OnGlobalLayoutListener>(globalLayoutListener)
    }
}
