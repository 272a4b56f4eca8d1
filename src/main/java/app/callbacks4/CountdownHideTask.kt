/*
 * Ends the countdown display: it hides the binding's c view, removes its b frame from the
 * service's window manager, and after 200 ms posts a ReportErrorRunnable with code 14, the
 * callback and the parent task.
 */
package app.callbacks4

import android.os.Handler
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch5.ReportErrorRunnable
import app.media3.hide
import com.google.android.gms.internal.play_billing.r_2
import tv.heyo.app.creator.creator.FloatingBubbleService

class CountdownHideTask(
    val countdownBinding: r_2,
    val service: FloatingBubbleService,
    val callback: () -> Unit,
    val parent: CountdownTask
) : Runnable {

    override fun run() {
        (countdownBinding.c as TextView).hide()
        // removeView throws if this frame is not attached to the window manager, so run must not
        // execute twice.
        service.windowManager.removeView(countdownBinding.b as FrameLayout)
        Handler().postDelayed(ReportErrorRunnable(14, callback, parent), 200)
    }
}
