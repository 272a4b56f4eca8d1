/*
 * Shows the time since callStartTime on the call timer label and reschedules itself on mainHandler
 * every second.
 */
package app.vocal.call

import tv.heyo.app.ui.vocal.VocalCallActivity

class CallTimerTask(private val activity: VocalCallActivity) : Runnable {
    override fun run() {
        val now = System.currentTimeMillis()
        val duration = now - activity.callStartTime
        // 65,000 ms shows "01:05". Minutes wrap at 60, and hours are shown once reached.
        val seconds = (duration / 1000) % 60
        val minutes = (duration / (1000 * 60)) % 60
        val hours = duration / (1000 * 60 * 60)
        activity.binding.callTimerText.text = if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds) else String.format("%02d:%02d", minutes, seconds)
        // Each run recomputes elapsed time from callStartTime, so late posts never add up; it
        // repeats until removed from mainHandler.
        activity.mainHandler.postDelayed(this, 1000)
    }
}
