/*
 * Forwards drag events from the audio layer's RangeSeekBar to the layer view's trim listener.
 * While a thumb moves, it caps the selection span at 3600000 and resizes the start and end frame
 * views to shade the trimmed-off parts. On drag stop, applyTrimRange runs before onTrimEnd, so the
 * listener sees the range already applied.
 */
package tv.heyo.app.ui.editor.views

class AudioTrimListener(private val audioLayerView: AudioLayerView) :
    RangeSeekBar.SeekBarChangeListener {

    override fun onDragStart() {
        audioLayerView.trimUpdateListener?.onTrimStart()
    }

    override fun onDragStop() {
        with(audioLayerView) {
            applyTrimRange()
            trimUpdateListener?.onTrimEnd()
        }
    }

    override fun onRangeChanged(startValue: Int, endValue: Int) {
        val maxValue = audioLayerView

        // The selection may not span more than 3600000
        if (endValue - startValue > 3600000) {
            when (maxValue.binding.rangeSeekBar.selectedThumb) {
                2 -> {
                    maxValue.binding.rangeSeekBar.minThumbValue = endValue - 3600000
                }
                1 -> {
                    maxValue.binding.rangeSeekBar.maxThumbValue = startValue + 3600000
                }
            }
        }

        val container = maxValue.binding.container
        val maxTrimemrVal = maxValue.binding.rangeSeekBar.max
        // Pixels per value unit. With a 1000px container and max 10000, density is 0.1, so
        // startValue 2000 gives a 200px left frame.
        val density = container.layoutParams.width.toFloat() / maxTrimemrVal
        val left = maxValue.binding.startFrame
        left.layoutParams.width = (startValue * density).toInt()
        val right = maxValue.binding.endFrame
        right.layoutParams.width = ((maxTrimemrVal - endValue) * density).toInt()
        left.requestLayout()
        right.requestLayout()
    }
}
