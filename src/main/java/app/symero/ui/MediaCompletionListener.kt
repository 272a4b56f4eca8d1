/*
 * When the voice note finishes, this restores the play icon, stops playback through the activity,
 * resets the label, and cancels and purges the shared timer that drives the progress text.
 */
package app.symero.ui

import android.media.MediaPlayer
import glip.gg.R
import tv.heyo.app.feature.symero.SymeRoProfileActivity

internal class MediaCompletionListener(
    private val activity: SymeRoProfileActivity,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        activity.binding.btnPlayVoiceNote.setImageResource(R.drawable.ic_play_blue)
        activity.stopVoiceNote()
        activity.binding.shareButton.setText(activity.getString(R.string.voice_message))
        activity.timer.cancel()
        activity.timer.purge()
    }
}
