/*
 * Deletes a bookmark through the view model's bookmark repository, as a suspending call.
 */
package app.favorites

import com.cyderen.base.data.source.bookmark.Bookmark

suspend fun FavoriteViewModel.removeBookmarkCoroutine(bookmark: Bookmark) {
    bookmarkRepository.delete(bookmark)
}
