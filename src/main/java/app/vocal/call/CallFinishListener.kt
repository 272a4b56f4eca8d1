/*
 * Callback for a dialog that ends the call through activity.endCall only when finishOnEnd was set
 * true; otherwise invoking it does nothing.
 */
package app.vocal.call

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

import tv.heyo.app.ui.vocal.VocalCallActivity

class CallFinishListener(
    val activity: VocalCallActivity,
    val finishOnEnd: Boolean
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(it: AlertDialogBuilder) {
        if (finishOnEnd) {
            activity.endCall()
        }
    }
}
