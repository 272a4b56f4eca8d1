package app.callbacks7

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

// Passes a click on only if at least debounceTimeMillis have gone by since the last one passed on
class SafeClickListener(
    private val lastClickTime: Ref.LongRef,
    private val debounceTimeMillis: Long,
    private val listener: View.OnClickListener,
    private val targetView: FrameLayout
) : View.OnClickListener {
    /**
     * Listeners built with the same Ref debounce each other; elapsedRealtime ignores wall-clock
     * changes.
     */
    override fun onClick(v: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime.element >= debounceTimeMillis) {
            lastClickTime.element = SystemClock.elapsedRealtime()
            // The click is forwarded as coming from targetView, not v.
            listener.onClick(targetView)
        }
    }
}
