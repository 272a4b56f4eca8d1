/*
 * Listens for a layer's reported duration, and when it is too long warns with a toast and makes
 * that layer the current one.
 */
package app.editor.video

import app.editor.layer.VideoLayer
import app.media3.showShortToast
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.editor.views.VideoLayerView

class LayerMaxLengthListener(
    private val fragment: VideoTrimFragment,
    private val layer: VideoLayer,
) : VideoLayerView.VideoDataListener {

    override fun onDurationReady(duration: Long) {
        // A duration of exactly 3600400 does not trigger the warning.
        if(duration > 3600400L){
            showShortToast(fragment.requireContext(), "Maximum video length is: 3600s")
            VideoEditManager.setCurrentLayer(layer)
        }
    }

}
