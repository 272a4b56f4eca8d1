package app.clicks

import android.view.View
import app.media3.hide
import app.media3.show2
import com.google.android.exoplayer2.q_2
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import video.VideoSize

class PlayerStateListener(val activity: WalletCreateVideoTaskActivity) : q_2.d_2 {
    override fun G(
        reason: Int,
        oldPosition: q_2.e_2,
        newPosition: q_2.e_2
    ) {
        // Reason 0 is an automatic transition; the same position means the video looped
        if (reason == 0 &&
            oldPosition.b == newPosition.b
        ) {
            WalletCreateVideoTaskActivity.trackVideoWatchComplete(activity)
        }
    }

    // 2: buffering, 3: ready, 4: ended
    override fun C(state: Int) {
        // Other states leave the progress bar unchanged.
        when (state) {
            2 -> activity.binding.progressBar.show2()
            3 -> {
                // The comment player stays hidden until the first ready state.
                activity.binding.playerViewComment.visibility = View.VISIBLE
                activity.binding.progressBar.hide()
            }
        }
        if (state == 4) {
            WalletCreateVideoTaskActivity.trackVideoWatchComplete(activity)
        }
    }

    override fun g(videoSize: VideoSize) {

    }


}
