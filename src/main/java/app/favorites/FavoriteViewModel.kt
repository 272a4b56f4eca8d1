/*
 * Holds the favourites list for one list type and user id. A data source factory is built from the
 * type, user id and user repository, and the paged LiveData of favourite items is created lazily.
 * The bookmark repository is public so the bookmark helper functions can insert and delete through
 * it.
 */
package app.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.cyderen.base.data.models.FavoriteItem
import app.bookmark.BookmarkRepository
import app.ui.callbacks2.FavoriteDataSourceFactory
import avatar.repository.UserDataSource
import app.voicecall.DeferredAction
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FavoriteViewModel(
    type: String,
    userId: String,
    userRepository: UserDataSource,
    val bookmarkRepository: BookmarkRepository
) : ViewModel() {

    /**
     * Gets its own new CompositeDisposable, created here and not shared with anything else in this
     * class.
     */
    val favoritesPager =
        FavoriteDataSourceFactory(type, userId, userRepository, CompositeDisposable())
    /**
     * Lazy, so the paged favorites (DeferredAction kind 6) are only built on first access to uiState.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState: LiveData<PagedList<FavoriteItem>> by lazy { DeferredAction(this, 6).invoke() as LiveData<PagedList<FavoriteItem>> }
}
