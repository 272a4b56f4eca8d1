package tv.heyo.app.feature.livecliping.customview

import android.content.Context
import android.widget.ProgressBar

/**
 * One story's bar in the row above the story. It follows the player: setDuration gives the
 * story's length once its first frame renders, setProgress the play position on each tick. A bar
 * that reaches its end, or is set to its start or end by a tap, reports it once to its callback.
 */
class PausableProgressBar(context: Context) :
    ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    interface Callback {
        fun onFinishProgress()
    }

    var callback: Callback? = null

    /** Length of the story in ms; 0 until known, and no progress is shown before then. */
    var durationMs = 0L
        private set

    private var finished = false

    init {
        max = MAX
    }

    fun setDuration(duration: Long) {
        durationMs = duration
    }

    fun setProgress(positionMs: Long) {
        if (finished || durationMs <= 0L) return
        progress = (positionMs.coerceIn(0L, durationMs) * MAX / durationMs).toInt()
        if (positionMs >= durationMs) finish()
    }

    /** Empties the bar and reports it, as a tap back to this story's start does. */
    fun setMin() {
        progress = 0
        finish()
    }

    /** Fills the bar and reports it, as a tap on to the next story does. */
    fun setMax() {
        progress = MAX
        finish()
    }

    /** Sets the bar to empty or full without reporting, for stories before or after the current one. */
    fun reset(full: Boolean) {
        finished = false
        progress = if (full) MAX else 0
    }

    private fun finish() {
        if (finished) return
        finished = true
        callback?.onFinishProgress()
    }

    companion object {
        const val MAX = 1000
    }
}
