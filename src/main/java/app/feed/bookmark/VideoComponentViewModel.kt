/*
 * Supplies the paged videos, load state and title for one component feed and tracks whether that
 * component is bookmarked. The init block picks repository sources by type, then looks up the
 * bookmark asynchronously and publishes the result through bookmarkedState. addBookmark and
 * unbookmarkComponent only launch the insert or delete; callers set isBookmarked themselves.
 */
package app.feed.bookmark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkRepository
import app.search4.Event
import app.media4.UiUtils
import app.feed4.BaseVideoListModel
import app.feed4.FeedType
import avatar.repository.UserDataSource
import com.cyderen.base.data.source.bookmark.Bookmark
import feed.FeedRepository
import kotlinx.coroutines.launch

class VideoComponentViewModel(
    internal val type: String,
    private val componentId: String,
    feedRepository: FeedRepository,
    val bookmarkRepository: BookmarkRepository,
    userRepository: UserDataSource
) : BaseVideoListModel(userRepository = userRepository) {
    var isBookmarked = false
    lateinit var title: LiveData<String>

    private val bookmarkedMutable = MutableLiveData<Event<Boolean>>()
    /**
     * This is the same object as bookmarkedMutable, exposed with its mutable type.
     */
    val bookmarkedState: MutableLiveData<Event<Boolean>> = bookmarkedMutable

    init {
        // Each kind accepts either the enum display name or the FeedType string. If type matches
        // none of them, videos, state and title stay unassigned, and reading the lateinit title
        // then throws UninitializedPropertyAccessException.
        when {
            type == FeedComponentType.HASHTAG.getName() || type == FeedType.HASHTAG.type -> {
                videos = feedRepository.getHashTagFeedPagedList(componentId)
                state = feedRepository.getHashTagFeedLiveData()
                title = feedRepository.getHashTagFeedPagedListLiveData()
            }
            type == FeedComponentType.MUSIC.getName() || type == FeedType.MUSIC.type -> {
                videos = feedRepository.getSoundTrackFeedPagedList(componentId)
                state = feedRepository.getMusicFeedLiveData()
                title = feedRepository.getMusicFeedPagedListLiveData()
            }
            type == FeedComponentType.GAME.getName() || type == FeedType.GAME.type -> {
                videos = feedRepository.getGameFeedPagedList(componentId)
                state = feedRepository.getGameFeedLiveData()
                title = feedRepository.getGameFeedPagedListLiveData()
            }
        }
        // Until this lookup finishes, isBookmarked stays false; exceptions from it are passed to
        // UiUtils.exceptionHandler.
        viewModelScope.launch(UiUtils.exceptionHandler) {
            isBookmarked = bookmarkRepository.isBookmarked(componentId)
            bookmarkedMutable.value = Event(isBookmarked)
        }
    }

    fun addBookmark(bookmark: Bookmark) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            bookmarkRepository.insert(bookmark)
        }
    }

    fun unbookmarkComponent(bookmark: Bookmark) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            bookmarkRepository.delete(bookmark)
        }
    }


    /**
     * Returns fixed values: this model always reports logged-out and that more pages exist.
     */
    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun hasMore(): Boolean {
        return true
    }
}
