/*
 * Starts playback once a voice note is prepared and runs a one-second timer that refreshes the
 * progress display, either for the profile screen or for a list adapter. Each new Timer is stored
 * on its target so that completion or stop code can cancel it later.
 */
package app.symero.ui

import android.media.MediaPlayer
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.symero.adapter.LeadPlayerListAdapter
import app.symero.adapter.LeadPlayerTimerTask
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import java.util.Timer

/**
 * Mode 0 expects a SymeRoProfileActivity target and any other mode a LeadPlayerListAdapter; a
 * mismatch throws on cast.
 */
internal class MediaPreparedListener(
    private val target: Any,
    private val mode: Int,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        when (mode) {
            0 -> {
                val activity = target as SymeRoProfileActivity
                // Here playback starts before the timer, whereas the adapter branch schedules
                // first; either way a timer is created only while the target still holds a media
                // player.
                player.start()
                if (activity.mediaPlayer != null) {
                    val timer = Timer().also { activity.timer = it }
                    try {
                        // The first tick fires immediately (delay 0), then every 1000 ms; any
                        // exception thrown by scheduling is logged and not rethrown.
                        timer.schedule(MediaTextTimerTask(activity), 0, 1000)
                    } catch (e: Exception) {
                        e.logException()
                    }
                }
                activity.binding.mediaPlayerProgressbar.hide()
                activity.binding.btnPlayVoiceNote.show()
                activity.isPaused = false
            }
            else -> {
                val adapter = target as LeadPlayerListAdapter
                if (adapter.mediaPlayer != null) {
                    val timer = Timer().also { adapter.timer = it }
                    try {
                        timer.schedule(LeadPlayerTimerTask(adapter), 0, 1000)
                    } catch (e: Exception) {
                        e.logException()
                    }
                }
                player.start()
                // With no playing holder bound, the button and spinner are left as they are.
                val playing = adapter.playingHolder ?: return
                playing.binding.btnPlayVoiceNote.show()
                playing.binding.mediaPlayerProgressbar.hide()
            }
        }
    }
}
