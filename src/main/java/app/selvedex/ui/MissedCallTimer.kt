/*
 * A 10-second countdown for a full-screen call; the one-second ticks do nothing. When it expires,
 * it broadcasts a missed_call action with the call's extras to the notification action receiver,
 * then closes the activity.
 */
package app.selvedex.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import tv.heyo.app.glip.FullScreenCallActivity
import tv.heyo.app.notification.HeadsUpNotificationActionReceiver

class MissedCallTimer(
    private val activity: FullScreenCallActivity,
    private val extras: Bundle?
) : CountDownTimer(10000, 1000) {
    override fun onFinish() {
        val intent = Intent(activity, HeadsUpNotificationActionReceiver::class.java)
        // extras must be non-null here, or the !! throws.
        intent.putExtras(extras!!)
        intent.putExtra("action_key_call", "missed_call")
        intent.action = "missed_call"
        activity.sendBroadcast(intent)
        activity.finish()
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
