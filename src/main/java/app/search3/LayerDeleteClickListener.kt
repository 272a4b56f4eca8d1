/*
 * Sends the callback one of two actions on click, chosen by id. Id 0 sends the Videos search
 * action, and any other id sends the layer-delete navigation action.
 */
package app.search3

import android.view.View
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.ui.editor.views.LayerNavigationView

class LayerDeleteClickListener(private val id: Int,
                               private val listener: (Any) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                listener(SearchResultAction.Videos)
            }
            else -> {
                listener(LayerNavigationView.NavigationAction.LAYER_DELETE)
            }
        }
    }
}
