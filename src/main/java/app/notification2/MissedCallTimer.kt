/*
 * Waits ten seconds, then broadcasts a missed-call action to the heads-up notification receiver,
 * carrying the push bundle's extras along.
 */
package app.notification2

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import tv.heyo.app.notification.HeadsUpNotificationActionReceiver
import tv.heyo.app.notification.HeadsUpNotificationService

class MissedCallTimer(private val service: HeadsUpNotificationService,
                      private val pushBundle: Bundle?) : CountDownTimer(10000, 1000) {

    override fun onFinish() {
        val intent = Intent(service, HeadsUpNotificationActionReceiver::class.java).apply {
            putExtra("action_key_call", "missed_call")
            // The bundle must be non-null by the time the countdown ends, or this line throws.
            putExtras(pushBundle!!)
            action = "missed_call"
        }
        service.sendBroadcast(intent)
    }

    /**
     * Ticks do nothing, so only the end of the countdown has an effect.
     */
    override fun onTick(millisUntilFinished: Long) {}
}
