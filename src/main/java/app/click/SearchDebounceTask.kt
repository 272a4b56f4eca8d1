/*
 * Triggers the music search for text captured when the task was made, but only if the search box
 * still holds non-blank text when the task fires. When it is scheduled on a java.util.Timer, run
 * executes on that timer's thread, not the UI thread.
 */
package app.click

import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import java.util.TimerTask

class SearchDebounceTask : TimerTask {
    val activity: MusicExploreActivity
    val sequence: CharSequence

    constructor(activity: MusicExploreActivity, charSequence: CharSequence) {
        this.activity = activity
        this.sequence = charSequence
    }

    override fun run() {
        // Checks the box's current text but sends the captured sequence. If the box was cleared to
        // "  " before firing, no search starts.
        if (this.activity.binding.etSearch.text.trim().isNotEmpty()) {
            this.activity.onSearchTextChanged(this.sequence.toString())
        }
    }
}
