package app.leaderboard.ui

import app.media3.hide
import app.media3.show2
import com.google.android.exoplayer2.q_2
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity

class EarnedPrizePlayerListener(private val activity: EarnedPrizeActivity) : q_2.d_2 {

    override fun G(windowIndex: Int, oldPosition: q_2.e_2, newPosition: q_2.e_2) {
        // The pager is shown only for windowIndex 0 when both positions carry the same b.
        if (windowIndex == 0 && oldPosition.b == newPosition.b) {
            activity.showPrizePager()
        }
    }

    override fun C(playbackState: Int) {
        // The progress bar is visible only in state 2. Every other state hides it.
        if (playbackState == 2) {
            show2(activity.binding.progressBar)
        } else {
            hide(activity.binding.progressBar)
        }
        // In state 4 the progress bar is already hidden before the pager is shown.
        if (playbackState == 4) {
            activity.showPrizePager()
        }
    }
}
