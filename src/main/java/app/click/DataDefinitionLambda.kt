package app.click

import android.view.View
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import java.util.TimerTask

/**
 * Search typed into the music explorer, run by the screen's timer once typing pauses. A query
 * runs the search; an empty one clears the results if they are showing (clearing empties the
 * field again, so an empty query that finds nothing to clear stops there).
 */
class DataDefinitionLambda(
    private val activity: MusicExploreActivity,
    private val query: CharSequence
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            if (query.isNotEmpty()) {
                activity.onSearchTextChanged(query.toString())
            } else if (activity.binding.clSearchData.visibility == View.VISIBLE) {
                activity.clearSearch()
            }
        }
    }
}
