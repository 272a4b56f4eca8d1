/*
 * Handles selecting several clips in VideoPickerActivity. The activity's selectedIndices holds the
 * chosen positions, capped at maxSelection, and the done button shows only once at least
 * minSelection clips are chosen. Previews open the full-screen player.
 */
package tv.heyo.app.feature.editor.videopicker

import android.content.Intent
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import app.media3.hide
import app.media3.show

class VideoPickerListener(private val activity: VideoPickerActivity) : VideoClipAdapter.ClipInteractionListener {
    override fun onClipSelected(clipIndex: Int) {
        with(activity) {
            val clip = clips
            val indices = selectedIndices
            // Tapping a chosen clip deselects it and drops its position from the set.
            if (indices.contains(clipIndex)) {
                clip[clipIndex].selected = !clip[clipIndex].selected
                indices.remove(clipIndex)
                adapter.notifyItemChanged(clipIndex)
            } else if (indices.size < maxSelection) {
                clip[clipIndex].selected = !clip[clipIndex].selected
                indices.add(clipIndex)
                adapter.notifyItemChanged(clipIndex)
            } else {
                return
            }

            // For example, with minSelection 2, the button shows after the second pick and hides
            // again when one is removed.
            if (indices.size >= minSelection) {
                binding.btnDone.show()
            } else {
                binding.btnDone.hide()
            }
        }
    }

    override fun onClipPreview(clipIndex: Int) {
        with(activity) {
            val intent = Intent(this, FullscreenPlayerActivity::class.java).apply {
                putExtra(
                    "extra_video_path",
                    clips[clipIndex].uri,
                )
                putExtra("is_playing", true)
            }

            startActivity(intent)
        }
    }
}
