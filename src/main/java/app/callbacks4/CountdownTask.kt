/*
 * A CountdownBaseTask built from totalTime, which also holds the countdown binding, the bubble
 * service and the completion callback.
 */
package app.callbacks4

import app.media3.CountdownBaseTask
import com.google.android.gms.internal.play_billing.r_2
import tv.heyo.app.creator.creator.FloatingBubbleService

class CountdownTask(
    totalTime: Long,
    val countdownBinding: r_2,
    val service: FloatingBubbleService,
    val callback: () -> Unit
) : CountdownBaseTask(totalTime) {

    companion object {
        const val defaultValue = 0
    }
}
