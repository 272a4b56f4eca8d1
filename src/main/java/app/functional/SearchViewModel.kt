/*
 * Turns a stream of typed queries into search results for one screen. search pushes each trimmed
 * query and its type into a subject. The pipeline waits for 300 ms of quiet, drops empty queries,
 * runs the use case for the latest query and writes each result to searchState on the main thread.
 * A failing search is printed and skipped, so later queries still run.
 */
package app.functional

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.follow.SearchByType
import app.follow.SearchType
import app.logging.AppLogger
import app.search4.SearchResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject as EventSubject
import java.util.concurrent.TimeUnit

class SearchViewModel(
    internal val getSearchResultsUseCase: SearchByType
) : ViewModel() {

    private val disposables = CompositeDisposable()
    internal val mutableSearchState = MutableLiveData<SearchResult>()
    val searchState: LiveData<SearchResult>
        get() = mutableSearchState

    /**
     * Each pair holds a trimmed query and its SearchType.
     */
    private val queryPublisher: EventSubject<Pair<String, SearchType>> = EventSubject.create()

    init {
        AppLogger.LogTreeInstance.log("SearchFragment initViewModel()")

        // With keystrokes 100 ms apart, only the last query reaches the use case, 300 ms after it
        // was typed. Because search trims first, a whitespace-only query arrives empty and the
        // filter drops it.
        queryPublisher.debounce(300L, TimeUnit.MILLISECONDS)
            .filter { string -> string.first.isNotEmpty() || string.first.isNotBlank() }
            .switchMap {
                // The use case answers with an RxJava 2 Single: it is joined in as a
                // Reactive Streams publisher.
                Observable.fromPublisher(getSearchResultsUseCase.search(it.first, it.second).toFlowable())
                    .onErrorResumeNext { error ->
                        error.printStackTrace()
                        // Ending the inner stream instead of failing keeps the outer subscription
                        // alive for the next query, and switchMap discards an older search as soon
                        // as a newer query arrives.
                        Observable.empty()
                    }
            }
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableSearchState.value = it as SearchResult }) {
                // This is reached only when the outer chain itself errors, after which no further
                // queries are processed.
                it.printStackTrace()
            }
            .also { disposables.add(it) }
    }

    /**
     * Trimming makes "cat " and "cat" the same query.
     */
    fun search(searchQuery: String, searchType: SearchType) {
        queryPublisher.onNext(searchQuery.trim() to searchType)
    }

    /** A mention (users) or hashtag query typed in a post's text. */
    fun onSearchQueryChanged(query: CharSequence, searchType: SearchType) = search(query.toString(), searchType)

    /**
     * Disposes the pipeline first, then completes the subject so any later search call reaches no
     * subscriber.
     */
    override fun onCleared() {
        disposables.dispose()
        queryPublisher.onComplete()
        super.onCleared()
    }
}
