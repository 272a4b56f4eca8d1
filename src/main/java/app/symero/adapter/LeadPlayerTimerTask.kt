/*
 * Refreshes the voice note label of the currently playing row each time the task runs. run
 * executes on the Timer's background thread, so it launches onto the main dispatcher before
 * touching any views. While the shared player is playing, it writes the elapsed and total time;
 * otherwise it puts back the default voice message label.
 */
package app.symero.adapter

import app.media4.UiUtils
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.TimerTask

class LeadPlayerTimerTask(private val adapter: LeadPlayerListAdapter) : TimerTask() {
    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            // currentPosition and duration are Int milliseconds widened to Long for
            // formatDuration; the ?: 0L fallback keeps the read from failing if the field is null
            // at that moment.
            if (adapter.mediaPlayer != null && adapter.mediaPlayer!!.isPlaying) {
                if (adapter.playingHolder != null) {
                    adapter.playingHolder!!.binding.btnVoiceNote.text =
                            UiUtils.formatDuration(
                                    adapter.mediaPlayer?.currentPosition?.toLong() ?: 0L
                            ).toString() + "/" + UiUtils.formatDuration(
                                    adapter.mediaPlayer?.duration?.toLong() ?: 0L
                            )
                }
            } else {
                if (adapter.playingHolder != null) {
                    adapter.playingHolder!!.binding.btnVoiceNote.text =
                            adapter.playingHolder!!.binding.player.context.getString(R.string.voice_message)
                }
            }
        }
    }
}
