/*
 * Forwards trim-bar events to the video layer view: drag start and stop notify its optional trim
 * listener, with stop first syncing the trim to the layer, and each range change caps the span at
 * one hour before resizing the tracks.
 */
package tv.heyo.app.ui.editor.views

class TrimSeekListener(val layerView: VideoLayerView) : RangeSeekBar.SeekBarChangeListener {
    override fun onDragStart() {
        layerView.trimUpdateListener?.onTrimStart()
    }

    override fun onDragStop() {
        // This runs before onTrimEnd, so the trim is already synced to the layer when the listener
        // is told the trim ended.
        layerView.syncTrimToLayer()
        layerView.trimUpdateListener?.onTrimEnd()
    }

    override fun onRangeChanged(start: Int, end: Int) {
        // Keep the selection at most one hour (in ms) by moving the other thumb along.
        if ((end - start) > 3600000) {
            val seekBar = layerView.binding.trimRangeBar
            when {
                // When thumb 2 moves, thumb 1 follows; for example, end 4000000 sets the min value
                // to 400000.
                seekBar.selectedThumb == 2 ->
                    seekBar.minThumbValue = end - 3600000

                seekBar.selectedThumb == 1 ->
                    seekBar.maxThumbValue = start + 3600000
            }
        }

        layerView.updateTrackWidths(start, end)
    }
}
