/*
 * A frame view showing controls for an active recording: a chronometer, a pause/resume button, a
 * stop button and a settings button. It holds no recorder state of its own. Each updateControls
 * call reads the recorder state, chronometer base and streaming flag from FloatingBubbleService
 * and the recorder type from UserPrefs. It then relabels the controls and reattaches click
 * listeners tagged with a source string built from the host name. Construction inflates the layout
 * and runs one update, and the method is public so it can be rerun.
 */
package tv.heyo.app.glip

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.RecorderActiveButtonBinding
import glip.gg.R
import app.prefs.UserPrefs
import tv.heyo.app.creator.creator.FloatingBubbleService
import app.media3.hide
import app.media3.show
import app.feed.ActionClickListener
import app.media2.MultiActionClickListener
import app.media2.ViewClickListener

class RecorderActiveButton @JvmOverloads constructor(
    appContext: Context,
    parentSource: String,
) : FrameLayout(appContext) {

    private lateinit var binding: RecorderActiveButtonBinding
    /**
     * Names the host screen. The value "recorder_settings" hides the settings button, and every
     * value prefixes the source given to the listeners.
     */
    private val parentSource: String

    init {
        // Assigned before init() because updateControls reads it.
        this.parentSource = parentSource
        init(appContext)
    }

    private fun init(appContext: Context) {
        // Inflated without attaching, then added explicitly, so the binding wraps the inflated
        // root.
        val view = LayoutInflater.from(appContext).inflate(
            R.layout.recorder_active_button, this, false
        )
        addView(view)
        binding = RecorderActiveButtonBinding.bind(view)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        updateControls()
    }

    fun updateControls() {
        // For example, "recorder_settings" gives "recorder_settings_active_recorder".
        val source = "${parentSource}_active_recorder"
        val fbState = FloatingBubbleService.recorderState
        // Copied from the service on every call, so the elapsed time follows the service base.
        binding.chronometer.base = FloatingBubbleService.chronometerBase
        when (parentSource) {
            "recorder_settings" -> {
                binding.btnSettings.hide()
            }
            else -> {
                binding.btnSettings.show()
            }
        }
        // Branches are checked in priority order and only the first match applies: streaming, then
        // a Replay or Live recorder type, then starting, then started. The first three show a
        // fixed label with the chronometer stopped.
        if (FloatingBubbleService.isStreaming) {
            binding.btnPause.hide()
            binding.chronometer.text = context.getString(R.string.streaming)
            binding.chronometer.stop()
        } else if (UserPrefs.RecorderPrefs.getRecorderType() == "Replay" ||
            UserPrefs.RecorderPrefs.getRecorderType() == "Live"
        ) {
            binding.btnPause.hide()
            binding.chronometer.text = context.getString(R.string.recording)
            binding.chronometer.stop()
        } else if (fbState.isStarting) {
            binding.chronometer.text = context.getString(R.string.starting)
            binding.chronometer.stop()
        } else if (fbState.isStarted) {
            binding.btnPause.show()
            binding.chronometer.show()
            // When paused, the button offers Resume and the chronometer stops. Otherwise it counts
            // from the service base.
            if (fbState.isPaused) {
                binding.tvPause.text = context.getString(R.string.resume)
                binding.ivPause.setImageResource(R.drawable.ic_play_grey)
                binding.chronometer.stop()
            } else {
                binding.tvPause.text = context.getString(R.string.pause)
                binding.ivPause.setImageResource(R.drawable.ic_pause_grey)
                binding.chronometer.start()
            }
            // The pause listener is attached only in the started case and receives the state
            // object.
            binding.btnPause.setOnClickListener(ViewClickListener(4, fbState, this, source))
        }
        // The stop and settings listeners are reattached on every call, whichever branch ran.
        binding.btnStop.setOnClickListener(MultiActionClickListener(5, fbState, this, source))
        binding.btnSettings.setOnClickListener(ActionClickListener(11, this, source))
    }
}
