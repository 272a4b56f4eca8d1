package app.favorites

import androidx.lifecycle.ViewModel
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

    val favoritesPager =
        FavoriteDataSourceFactory(type, userId, userRepository, CompositeDisposable())
    /**
     * Lazy, so the paged favorites (DeferredAction kind 6) are only built on first access to uiState.
     */
    val uiState by lazy(DeferredAction(this, 6))
}
