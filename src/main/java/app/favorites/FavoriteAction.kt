/*
 * Two user actions on a favourite item, each carrying the item and its list position.
 */
package app.favorites

import com.cyderen.base.data.models.FavoriteItem

sealed class FavoriteAction {
    data class OnBookmarkClicked(val position: Int, val item: FavoriteItem) : FavoriteAction()
    data class OnItemClicked(val position: Int, val item: FavoriteItem) : FavoriteAction()
}
