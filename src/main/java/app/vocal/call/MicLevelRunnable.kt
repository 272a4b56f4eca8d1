package app.vocal.call

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Shows the given level on the microphone meter, or zero while [VocalCallActivity.active] is set.
 */
class MicLevelRunnable(
    val activity: VocalCallActivity,
    val level: Double
) : Runnable {
    override fun run() {
        // This writes to a view, so it must run on the main thread.
        activity.binding.micLevel.setDecibel(
            if (activity.active) 0f else level.toFloat()
        )
    }
}
