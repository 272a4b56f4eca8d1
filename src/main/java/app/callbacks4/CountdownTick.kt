/*
 * Runnable that shows the remaining time in whole seconds, rounding down: whenLeft 2999 ms shows
 * "2".
 */
package app.callbacks4

import android.widget.TextView
import com.google.android.gms.internal.play_billing.r_2

class CountdownTick(
    val countdownBinding: r_2,
    val whenLeft: Long
) : Runnable {
    override fun run() {
        (countdownBinding.c as TextView).text = (whenLeft / 1000).toString()
    }
}
