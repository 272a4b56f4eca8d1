/*
 * Keeps a single selection in VideoClipsFragment's clip list, with fragment.selectedIndex holding
 * the chosen position or -1 for none, and opens a full-screen player for previews.
 */
package tv.heyo.app.feature.editor.videopicker

import android.content.Intent
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

class VideoClipsListener(private val fragment: VideoClipsFragment) : VideoClipAdapter.ClipInteractionListener {
    override fun onClipSelected(clipIndex: Int) {
        val clip = fragment.clips
        // Tapping the selected clip again deselects it, for example selectedIndex 2 and tap 2
        // gives clip 2 unselected and index -1.
        if (fragment.selectedIndex == clipIndex) {
            clip[clipIndex].selected = !clip[clipIndex].selected
            fragment.selectedIndex = -1
            fragment.adapter.notifyItemChanged(clipIndex)
        } else {
            // With another clip chosen, it is toggled off first, so selectedIndex 2 and tap 5
            // clears clip 2, selects clip 5 and sets index 5.
            if (fragment.selectedIndex > -1) {
                clip[fragment.selectedIndex].selected = !clip[fragment.selectedIndex].selected
                fragment.adapter.notifyItemChanged(fragment.selectedIndex)
            }

            clip[clipIndex].selected = !clip[clipIndex].selected
            fragment.selectedIndex = clipIndex
            fragment.adapter.notifyItemChanged(clipIndex)
        }
        // Runs after both branches so the fragment's actions follow the new selection.
        fragment.updateActionsVisibility()
    }

    override fun onClipPreview(clipIndex: Int) {
        with(fragment) {
            // activity!! throws if the fragment is not attached to an activity.
            val intent = Intent(activity!!, FullscreenPlayerActivity::class.java).apply {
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
