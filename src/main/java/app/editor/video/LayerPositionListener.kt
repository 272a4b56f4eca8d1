/*
 * When the layer view reports a duration, marks this layer current in VideoEditManager; the value
 * itself is unused.
 */
package app.editor.video

import app.editor.layer.VideoLayer
import tv.heyo.app.ui.editor.views.VideoLayerView

class LayerPositionListener(
    private val layer: VideoLayer
) : VideoLayerView.VideoDataListener {
    override fun onDurationReady(durationMs: Long) {
        VideoEditManager.setCurrentLayer(layer)
    }
}
