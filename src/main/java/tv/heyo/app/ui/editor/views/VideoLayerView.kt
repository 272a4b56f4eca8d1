/*
 * A LayerView for a video layer. bindLayer probes the source duration, writes frame count,
 * duration and a default trim to the layer and to VideoEditManager, sizes the view from the
 * duration, fills a thumbnail strip with one frame per second, and configures the trim
 * RangeSeekBar. Trim drags reach updateTrackWidths, which shades the cut ends, and
 * syncTrimToLayer, which stores the thumb values as start and end milliseconds. Selecting the view
 * shows the trim bar; deselecting hides it.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.binding.VideoTrimBaseBinding as LayerVideoBinding
import app.editor.video.buildSecondMarks
import app.editor.video.msToScrollOffset
import app.editor.video.VideoEditManager
import frames.FramesAdapter
import glip.gg.R
import app.editor.layer.VideoLayer

class VideoLayerView : LayerView {

    internal val binding = LayerVideoBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var videoLayer: VideoLayer
    lateinit var framesAdapter: FramesAdapter
    private var videoDataListener: VideoDataListener? = null
    var duration: Long = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun select() {
        binding.thumbnailStrip.background = ContextCompat.getDrawable(context, R.drawable.bg_layer_select)
        binding.trimRangeBar.visibility = VISIBLE
    }

    override fun deselect() {
        binding.thumbnailStrip.background = null
        binding.trimRangeBar.visibility = GONE
    }

    override fun bindLayer() {
        val layer = layer as VideoLayer

        videoLayer = layer

        val path = layer.sourcePath!!
        val probe = VideoEditManager.probeDuration(path)
        duration = probe.duration

        // Integer division truncates, so 65400 ms gives 65 seconds.
        val durationSec = (duration / 1000).toInt()

        val timeStamps = buildSecondMarks(durationSec)
        val frameCount = timeStamps.size

        layer.frameCount = frameCount
        layer.duration = duration
        layer.startTime = DEFAULT_START.toLong()
        layer.endTime = duration

        VideoEditManager.replaceLayer(layer)

        // Must be set before updateTrackWidths, which reads this width.
        layoutParams.width = msToScrollOffset(duration)

        framesAdapter = FramesAdapter(frameCount, videoLayer.sourcePath!!)
        binding.thumbnailStrip.adapter = framesAdapter

        videoDataListener?.onDurationReady(durationMs = duration)

        val max = duration.toInt()

        // max goes first because its setter resets the thumbs. The maxThumbValue setter then caps
        // at the duration, so a 120000 ms video ends at 120000. minRange comes last and does not
        // re-clamp the earlier values.
        binding.trimRangeBar.apply {
            this.max = max
            minThumbValue = 0
            maxThumbValue = 3600000
            minRange = 5000
        }

        updateTrackWidths(binding.trimRangeBar.minThumbValue, binding.trimRangeBar.maxThumbValue)
        // Overwrites the endTime set from the full duration above with the bar's capped end value.
        syncTrimToLayer()

        binding.trimRangeBar.seekBarChangeListener = TrimSeekListener(this)

        // Timestamps are stored in microseconds, one per whole second, and each insert is notified
        // to the adapter.
        buildSecondMarks(durationSec).forEach {
            framesAdapter.timestamps.add(it.toLong() * 1000000L)
            framesAdapter.notifyItemInserted(framesAdapter.timestamps.lastIndex)
        }
    }

    fun updateTrackWidths(startValue: Int, endValue: Int) {
        val maxValue = binding.trimRangeBar.max
        val fullWidth = layoutParams.width.toFloat()

        // Width of the right shade in pixels. A 1200px view with max 60000 and end 45000 gives
        // 300px.
        val right = layoutParams.width / maxValue.toFloat() * (maxValue - endValue)

        binding.startFrame.layoutParams.width = (fullWidth / maxValue * startValue).toInt()
        binding.endFrame.layoutParams.width = right.toInt()

        binding.startFrame.requestLayout()
        binding.endFrame.requestLayout()
    }

    fun syncTrimToLayer() {
        val startMs = binding.trimRangeBar.minThumbValue
        val endMs = binding.trimRangeBar.maxThumbValue

        videoLayer.startTime = startMs.toLong()
        videoLayer.endTime = endMs.toLong()
        VideoEditManager.replaceLayer(videoLayer)
    }

    fun setVideoDataListener(videoDataListener: VideoDataListener) {
        this.videoDataListener = videoDataListener
    }

    interface TrimUpdateListener {
        fun onTrimStart()
        fun onTrimEnd()
    }

    interface VideoDataListener {
        fun onDurationReady(durationMs: Long)
    }

    companion object {
        const val DEFAULT_START = 0
    }
}
