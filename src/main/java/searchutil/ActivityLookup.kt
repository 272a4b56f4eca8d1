package searchutil

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Finds the Activity behind a view's context. */
object ActivityLookup {
    /** Unwraps context wrappers until an Activity is found; null when there is none. */
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
