package app.feed.bookmark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkRepository
import app.event.Event
import app.media4.UiUtils
import app.feed4.BaseVideoListModel
import app.videolist.FeedType
import avatar.repository.UserDataSource
import com.cyderen.base.data.source.bookmark.Bookmark
import feed.FeedRepository
import kotlinx.coroutines.launch

class VideoComponentViewModel(
    internal val type: String,
    private val componentId: String,
    feedRepository: FeedRepository,
    val bookmarkRepository: BookmarkRepository,
    private val userRepository: UserDataSource
) : BaseVideoListModel(userRepository = userRepository) {
    var isBookmarked = false
    lateinit var title: LiveData<String>

    private val bookmarkedMutable = MutableLiveData<Event<Boolean>>()
    val bookmarkedState: MutableLiveData<Event<Boolean>> = bookmarkedMutable

    init {
        when {
            // type may match the display name or the FeedType string; if none match, no source is
            // set and reading title throws, since it stays uninitialized.
            type == FeedComponentType.HASHTAG.getName() || type == FeedType.HASHTAG.type -> {
                setVideos(feedRepository.get(componentId))
                setState(feedRepository.getLoadingState())
                title = feedRepository.getHashtagTitle()
            }
            type == FeedComponentType.MUSIC.getName() || type == FeedType.MUSIC.type -> {
                setVideos(feedRepository.getSound(componentId))
                setState(feedRepository.getSoundLoadingState())
                title = feedRepository.getSoundTitle()
            }
            type == FeedComponentType.GAME.getName() || type == FeedType.GAME.type -> {
                setVideos(feedRepository.getGame(componentId))
                setState(feedRepository.getGameLoadingState())
                title = feedRepository.getGameTitle()
            }
        }
        // Bookmark state loads asynchronously; isBookmarked stays false until this finishes, then
        // the result is posted once as an Event.
        viewModelScope.launch(UiUtils.exceptionHandler) {
            isBookmarked = bookmarkRepository.isBookmarked(componentId)
            bookmarkedMutable.value = Event(isBookmarked)
        }
    }

    /**
     * The insert runs in viewModelScope and is cancelled if the view model is cleared first.
     */
    fun addBookmark(bookmark: Bookmark) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            bookmarkRepository.insert(bookmark)
        }
    }

    fun unbookmarkComponent(bookmark: Bookmark) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            bookmarkRepository.remove(bookmark)
        }
    }


    /**
     * Always reports logged out, whatever the user repository holds.
     */
    override fun isLoggedIn(): Boolean {
        return false
    }

    /**
     * Always claims more pages are available.
     */
    override fun hasMore(): Boolean {
        return true
    }
}
