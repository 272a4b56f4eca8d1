package app.widget.decor

import android.view.View
import kohii.v1.core.Playback

/**
 * Controls a feed video's playback: kohii may start and pause it as it scrolls in and out of view,
 * a playback error goes to [onError], and a tap on the player pauses or resumes it (after an error
 * it retries).
 */
class VideoErrorHandler(private val onError: (Exception) -> Any?) : Playback.Controller, View.OnClickListener {

    private var playback: Playback? = null
    private var failed = false

    private val errorListener = object : Playback.StateListener {
        override fun onError(playback: Playback, exception: Exception) {
            failed = true
            onError(exception)
        }

        override fun onPlaying(playback: Playback) {
            failed = false
        }
    }

    override fun kohiiCanStart(): Boolean = true

    override fun kohiiCanPause(): Boolean = true

    override fun setupRenderer(playback: Playback, renderer: Any?) {
        if (this.playback !== playback) {
            this.playback = playback
            playback.addStateListener(errorListener)
        }
    }

    override fun teardownRenderer(playback: Playback, renderer: Any?) {
        playback.removeStateListener(errorListener)
        if (this.playback === playback) this.playback = null
    }

    override fun onClick(v: View?) {
        val playback = playback ?: return
        val playable = playback.playable ?: return
        if (failed || !playable.isPlaying()) {
            failed = false
            playback.manager.play(playable)
        } else {
            playback.manager.pause(playable)
        }
    }
}
