/*
 * Reads the insets of the window that the given context belongs to. It converts them to the
 * androidx compat type through WindowManager's current window metrics, which need API level 30 or
 * later.
 */
package app.insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat as f2_2

object WindowInsetsHelper {


    fun getCurrentInsets(context: Context): f2_2 {
        val windowInsets = context.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets
        return f2_2.toWindowInsetsCompat(windowInsets)
    }
}
