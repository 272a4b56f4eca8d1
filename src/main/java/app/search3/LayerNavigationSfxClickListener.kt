/*
 * Sends the callback one of two actions on click, chosen by id. Id 0 sends the Users search
 * action, and any other id sends the SFX navigation action.
 */
package app.search3

import android.view.View
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.ui.editor.views.LayerNavigationView

class LayerNavigationSfxClickListener(private val id: Int,
                                      private val listener: (Any) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                listener(SearchResultAction.Users)
            }
            else -> {
                listener(LayerNavigationView.NavigationAction.SFX)
            }
        }
    }
}
