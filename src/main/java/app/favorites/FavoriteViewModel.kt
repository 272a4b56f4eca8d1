package app.favorites

import androidx.lifecycle.ViewModel
import app.bookmark.BookmarkRepository
import app.ui.callbacks2.FavoriteDataSourceFactory
import avatar.repository.UserDataSource
import app.voicecall.DeferredAction

class FavoriteViewModel(
    type: String,
    userId: String,
    userRepository: UserDataSource,
    val bookmarkRepository: BookmarkRepository
) : ViewModel() {

    val favoritesPager =
        FavoriteDataSourceFactory(type, userId, userRepository, zx.a_2())
    /**
     * Lazy, so the deferred action holder is only built on first access to uiState.
     */
    val uiState by lazy { DeferredAction<FavoriteAction>(this) }
}
