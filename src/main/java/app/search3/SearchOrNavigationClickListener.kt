/*
 * Sends the callback one of two actions on click, chosen by id. Id 0 sends the SoundTracks search
 * action, and any other id sends the editor-close navigation action.
 */
package app.search3

import android.view.View
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.ui.editor.views.LayerNavigationView

class SearchOrNavigationClickListener(private val id: Int,
                                      private val listener: (Any) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                listener(SearchResultAction.SoundTracks)
            }
            else -> {
                listener(LayerNavigationView.NavigationAction.EDITOR_CLOSE)
            }
        }
    }
}
