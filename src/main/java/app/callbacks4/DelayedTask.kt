/*
 * Runnable that performs one of two deferred actions on a FloatingBubbleService: kind 0 restarts
 * sensor listening, and any other kind fades out the message view and passes completion to a fade
 * callback.
 */
package app.callbacks4

import android.widget.TextView
import app.media4.UiUtils
import app.util2.FadeCallbackImpl
import tv.heyo.app.creator.creator.FloatingBubbleService

class DelayedTask(
    val service: FloatingBubbleService,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { service.sensorHelper?.startListening()
            }
            else -> { (service.dateItemBinding?.messageView as TextView?)?.let { tv ->
            UiUtils.fadeOut(
                tv,
                onDone = FadeCallbackImpl(service, 2)
            )
        }
            }
        }
    }
}
