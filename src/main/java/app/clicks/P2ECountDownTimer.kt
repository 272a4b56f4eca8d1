/*
 * Drives the P2E contest countdown: each one-second tick writes the formatted remaining time into
 * the fragment's label, and when the timer finishes the fragment rebinds its timer. Both steps are
 * skipped once the fragment's view binding is gone.
 */
package app.clicks

import android.os.CountDownTimer
import app.media3.TimeFormat.formatLongDuration
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment

class P2ECountDownTimer(val p2l: P2EHomeFragment,
                        millisInFuture: Long): CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {// called every second
        p2l.binding?.contestTime?.text = formatLongDuration(millisUntilFinished)
    }

    override fun onFinish() {
        if (p2l.binding != null) p2l.bindContestTimer()
    }
}
