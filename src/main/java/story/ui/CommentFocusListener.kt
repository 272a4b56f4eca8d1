package story.ui

import android.view.View
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment

/**
 * Passes `false` to the fragment while the view has focus and `true` once it loses it.
 */
class CommentFocusListener(
    private val fragment: StoryDisplayFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Playback is disabled while typing a comment and re-enabled once focus leaves the view.
        if (hasFocus) fragment.setPlaybackEnabled(false) else fragment.setPlaybackEnabled(true)
    }

}
