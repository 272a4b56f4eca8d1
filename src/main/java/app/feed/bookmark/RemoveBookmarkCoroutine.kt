/*
 * Deletes one bookmark through the view model's bookmark repository when the suspend function
 * runs.
 */
package app.feed.bookmark

import com.cyderen.base.data.source.bookmark.Bookmark

class RemoveBookmarkCoroutine(private val viewModel: VideoComponentViewModel, private val bookmark: Bookmark) {

    suspend fun invokeSuspend() {
        viewModel.bookmarkRepository.delete(bookmark)
    }
}
