package ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps [view] clear of the system bars: its bottom padding becomes the bottom inset of the
 * WindowInsetsCompat.Type mask [insetTypes] (3 = status and navigation bars) plus [extraBottomPx],
 * updated whenever insets change while [owner] is alive.
 */
fun applyInsetsPadding(insetTypes: Int, extraBottomPx: Int, view: View, owner: LifecycleOwner) {
    val left = view.paddingLeft
    val top = view.paddingTop
    val right = view.paddingRight
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(insetTypes)
        v.setPadding(left, top, right, bars.bottom + extraBottomPx)
        insets
    }
    owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
        override fun onDestroy(lifecycleOwner: LifecycleOwner) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
        }
    })
    ViewCompat.requestApplyInsets(view)
}
