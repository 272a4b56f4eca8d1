/*
 * Draws one audio layer as a row on the editor timeline and keeps that layer's length and trim
 * range in sync with VideoEditManager. bindLayer reads the file's duration and resets the trim to
 * cover the whole file. It then sizes the row from the duration and sets up the range seek bar,
 * whose two thumbs become the trim bounds through applyTrimRange. select and deselect only change
 * how the row looks, using the dragging flag kept by LayerView.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.binding.AudioTrimBinding
import app.editor.video.buildTickSteps
import app.editor.video.msToScrollOffset
import app.editor.video.VideoEditManager
import app.media3.hide
import app.media3.show2
import glip.gg.R
import kotlin.math.min
import app.editor.layer.AudioLayer

class AudioLayerView : LayerView {

    private lateinit var audioLayer: AudioLayer
    private var duration: Long = 0L
    internal val binding = AudioTrimBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun select() {
        binding.container.background = ContextCompat.getDrawable(context, R.drawable.bg_layer_select)
        binding.container.elevation =  10F
        // The trim handles are only shown while the layer is not being dragged
        if(!dragging) {
            binding.rangeSeekBar.show2()
        } else {
            binding.rangeSeekBar.hide()
        }
    }

    override fun deselect() {
        binding.container.background = null
        binding.container.elevation =  0F
        binding.rangeSeekBar.hide()
    }

    override fun bindLayer() {
        // The cast throws if setupLayer was given a layer that is not an AudioLayer, and
        // audioLayer stays unset until this line runs.
        audioLayer = layer as AudioLayer
        binding.durationText.text = audioLayer.audioName

        binding.waveformSeekBar.setProgressInPercentage(100F)
        binding.waveformSeekBar.setWaveform(
            buildTickSteps(),
            true
        )
        binding.waveformSeekBar.isInteractive = true

        setDraggableView(binding.container)

        // Throws if the layer has no path; the probed duration is written into the layer as well
        // as kept here.
        val duration = VideoEditManager.probeDuration(audioLayer.path!!)
        this.duration = duration.duration
        audioLayer.duration = this.duration
        // Each bind resets the trim to the full file length, so any earlier trim on this layer is
        // discarded before the seek bar is set up.
        audioLayer.trimStart = 0L
        audioLayer.trimEnd = duration.duration
        VideoEditManager.replaceLayer(audioLayer)

        // The visible track is capped at one hour
        val durationMax = min(this.duration, 3600000L)
        // Example: a 90 s file gives 90000 ms, while a two-hour file is clamped to 3600000 ms
        // before it is turned into a pixel width.
        binding.container.layoutParams.width = msToScrollOffset(durationMax)

        val rangeSeekBar = binding.rangeSeekBar
        rangeSeekBar.max = min(this.duration.toInt(), 3600000)
        rangeSeekBar.minThumbValue = 0
        rangeSeekBar.maxThumbValue = 3600000
        // Thumb values go straight into trimStart and trimEnd, so they are in milliseconds, and
        // 5000 here is in the same units.
        rangeSeekBar.minRange = 5000
        // Replaces the full-length trim set above with the thumb values just configured.
        applyTrimRange()

        rangeSeekBar.seekBarChangeListener = AudioTrimListener(this)
    }


    /**
     * Copies both thumb values into the layer and pushes the layer to VideoEditManager; it needs
     * bindLayer to have run first, because audioLayer is lateinit.
     */
    fun applyTrimRange() {
        val start = binding.rangeSeekBar.minThumbValue.toLong()
        val end = binding.rangeSeekBar.maxThumbValue.toLong()
        audioLayer.trimStart = start
        audioLayer.trimEnd = end
        VideoEditManager.replaceLayer(audioLayer)
    }
}
