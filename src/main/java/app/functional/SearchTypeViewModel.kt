/*
 * Runs a single paged search, chosen at construction by the type string, and exposes its results
 * as LiveData. For video searches the LiveData comes straight from the repository. For user, music
 * and hashtag searches, a pager is subscribed on the IO scheduler, and its paged list is posted to
 * that type's LiveData on the main thread. Errors are reported through searchState. onCleared
 * disposes the subscriptions and the CompositeDisposable handed to each factory.
 */
package app.functional

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import search.SearchFactory
import app.search.SearchRepository
import search2.SearchPagerFactory as MusicSearchPagerFactory
import search.paging.SearchPagerFactory
import app.search2.SearchQuery
import app.search4.ContentType
import app.search4.SearchResult
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers

class SearchTypeViewModel(
    query: String,
    type: String,
    private val getUserSearchUseCase: SearchPagerFactory,
    private val getMusicSearchUseCase: MusicSearchPagerFactory,
    private val getHashtagSearchUseCase: SearchFactory,
    private val searchRepository: SearchRepository
) : ViewModel() {

    /**
     * Also passed to the factories, so anything they register there is disposed along with these
     * subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Receives a Failure from whichever pager errors, carrying the error's message or an empty
     * string when the message is null.
     */
    internal val searchState = MutableLiveData<SearchResult>()
    private val mutableUsers = MutableLiveData<PagedList<User>>()
    val users: LiveData<PagedList<User>>
        get() = mutableUsers

    internal val mutableMusic = MutableLiveData<PagedList<SoundTracksItem>>()
    val music: LiveData<PagedList<SoundTracksItem>>
        get() = mutableMusic

    private val mutableHashtags = MutableLiveData<PagedList<HashtagsItem>>()
    val hashtags: LiveData<PagedList<HashtagsItem>>
        get() = mutableHashtags

    /**
     * Assigned only for video searches; reading it for any other type throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchResults: LiveData<PagedList<Video>>

    init {
        // At most one branch runs; a type that matches no ContentType name starts nothing, and no
        // LiveData here ever emits.
        if (type == ContentType.VIDEO.getName())
            searchResults = searchRepository.createPagedVideos(SearchQuery(query))
        else if (type == ContentType.USER.getName()) {
            // Results are delivered on the main thread because setting value on a MutableLiveData
            // is only allowed there.
            getUserSearchUseCase.createPager(SearchQuery(query), disposables)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableUsers.value = it
                }, {
                    searchState.value = SearchResult.Failure(it.message ?: "")
                })
                .also { disposables.add(it) }
        } else if (type == ContentType.MUSIC.getName()) {
            getMusicSearchUseCase.createPager(SearchQuery(query), disposables)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableMusic.value = it
                }, {
                    searchState.value = SearchResult.Failure(it.message ?: "")
                })
                .also { disposables.add(it) }
        } else if (type == ContentType.HASHTAG.getName()) {
            getHashtagSearchUseCase.createSearch(SearchQuery(query), disposables)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableHashtags.value = it
                }, {
                    searchState.value = SearchResult.Failure(it.message ?: "")
                })
                .also { disposables.add(it) }
        }
    }

    /**
     * Disposing here stops pending searches so no callback writes to LiveData after the view model
     * is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
