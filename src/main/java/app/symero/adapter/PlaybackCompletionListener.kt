/*
 * When a voice note finishes, this stops it on the adapter and marks this detail as not playing.
 * It then rebinds the playing row with the play icon and cancels and purges the adapter's timer.
 * If no row is playing, only the stop and timer steps run.
 */
package app.symero.adapter

import android.media.MediaPlayer
import app.media3.hide
import app.media3.show
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class PlaybackCompletionListener(
    private val owner: LeadPlayerListAdapter,
    private val detail: LeadPlayerDetail
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        owner.stopVoiceNote()

        owner.playingHolder?.let {
            detail.isPlaying = false
            it.bindVoiceMessage(detail)
        }

        owner.playingHolder?.binding?.run {
            btnPlayVoiceNote.show()
            mediaPlayerProgressbar.hide()
        }

        owner.timer.cancel()
        owner.timer.purge()
    }
}
