/*
 * Called with an optional output path, it hides the processing view, shows the buttons, rebuilds
 * the layer views from VideoEditManager.layers and resets the scroll, then may hand the trimmed
 * clip on. Kind 0 targets a VideoEditFragment and any other kind a VideoTrimFragment, and the
 * fragment must match the kind or the cast throws. The edit path returns early when the fragment
 * is inactive or its binding is null, while the trim path assumes a non-null binding.
 */
package app.editor.video

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.editor.layer.LayerType
import app.media3.hide
import app.media3.show
import glip.gg.R
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.VideoTrimFragment

class VideoFragmentResultHandler(
    private val fragment: Fragment,
    private val skipTrim: Boolean,
    private val trimMode: Boolean?,
    private val kind: Int,
) : (String?) -> Unit {

    override fun invoke(outputPath: String?) {
        when (kind) {
            KIND_VIDEO_EDIT -> {
                val ref = fragment as VideoEditFragment
                // Leaves the UI untouched when the fragment is no longer active.
                if (!ref.isFragmentActive()) return
                ref.binding?.run {
                    processingVideoView.hide()
                    buttonsLayout.show()
                    layersContainerView.removeAllViews()
                    // Copying before clear keeps the old layers for the rebuild; iterating the
                    // cleared list would add no views.
                    val snapshot = VideoEditManager.layers.toMutableList()
                    VideoEditManager.layers.clear()
                    snapshot.forEach { ref.addLayerView(it) }
                    // Only the edit screen gets a trailing empty audio layer.
                    ref.addEmptyLayer(LayerType.AUDIO)
                    containerScrollView.scrollTo(0, 0)
                    // Saving needs trimming allowed plus a path and mode. A VideoTrimActivity host
                    // takes the clip back; in the creator tab it goes on to the publish screen.
                    if (!skipTrim && outputPath != null && trimMode != null) {
                        (ref.requireActivity() as? VideoTrimActivity)?.saveTrimmedVideo(outputPath, trimMode)
                            ?: ref.findNavController().navigate(R.id.publishFragment, bundleOf("media_path" to outputPath, "type" to "normal"))
                    }
                }
            }
            else -> {
                val ref = fragment as VideoTrimFragment
                ref.binding!!.run {
                    processingVideoView.hide()
                    buttonsLayout.show()
                    layersContainerView.removeAllViews()
                    val snapshot = VideoEditManager.layers.toMutableList()
                    VideoEditManager.layers.clear()
                    snapshot.forEach { ref.addLayer(it) }
                    containerScrollView.scrollTo(0, 0)
                    // Unlike the edit path, a host that isn't a VideoTrimActivity throws here
                    // instead of navigating.
                    if (!skipTrim && outputPath != null && trimMode != null) {
                        (ref.requireActivity() as VideoTrimActivity).saveTrimmedVideo(outputPath, trimMode)
                    }
                }
            }
        }
    }

    companion object {
        private const val KIND_VIDEO_EDIT = 0
    }
}
