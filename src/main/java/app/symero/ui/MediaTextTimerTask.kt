/*
 * A TimerTask that MediaPreparedListener schedules every second; because it runs on the timer
 * thread, each tick posts its view update to the main dispatcher.
 */
package app.symero.ui

import app.media4.UiUtils
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import java.util.TimerTask

// Shows "position/duration" while the voice note plays, otherwise the default label.
internal class MediaTextTimerTask(
    private val activity: SymeRoProfileActivity,
) : TimerTask() {

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            val player = activity.mediaPlayer
            if (player?.isPlaying == true) {
                activity.binding.shareButton.text = buildString {
                    // Rereads activity.mediaPlayer and falls back to 0 if it was cleared after the
                    // check; for example, position 65000 and duration 120000 are passed to
                    // formatDuration as milliseconds.
                    append(UiUtils.formatDuration(activity.mediaPlayer?.currentPosition?.toLong() ?: 0L))
                    append('/')
                    append(UiUtils.formatDuration(activity.mediaPlayer?.duration?.toLong() ?: 0L))
                }
            } else {
                activity.binding.shareButton.setText(
                    activity.getString(
                        R.string.voice_message,
                    ),
                )
            }
        }
    }
}
