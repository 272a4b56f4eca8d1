/*
 * Feeds a paged list with sound tracks matching a query, fetched one page at a time from the
 * repository's API. loadInitial and loadAfter each post a loading state, start the shared search
 * request on an io thread, and register the observer with compositeDisposable, so disposing that
 * container cancels requests still in flight. Pages only grow forward.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyderen.base.data.models.SoundTracksItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import repository.DatabaseRepository
import state.LoadState

/**
 * Pages the sound-track search for [query]: page 1 first, then one page after another. The
 * results go to DispatchLambda kind 0 (first page) and PagingLoadLambda kind 0 (later pages); a
 * failed request goes to CallbackDispatcher kind 0.
 */
class SoundTracksPageSource(
    val query: String,
    val repository: DatabaseRepository,
    val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, SoundTracksItem>() {

    val loadState = MutableLiveData<LoadState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SoundTracksItem>) {
        loadState.postValue(LoadState.LOADING)
        val observer = ConsumerSingleObserver(
            ConsumerDispatch(0, DispatchLambda(0, this, callback)),
            ConsumerDispatch(0, CallbackDispatcher(this, 0))
        )
        // The first request is always page 1, whatever key the list asked for. requestedLoadSize
        // sets how many items it asks for.
        search(1, params.requestedLoadSize).subscribe(observer)
        compositeDisposable.add(observer)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SoundTracksItem>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SoundTracksItem>) {
        loadState.postValue(LoadState.LOADING_MORE)
        val observer = ConsumerSingleObserver(
            ConsumerDispatch(0, PagingLoadLambda(this, params, callback)),
            ConsumerDispatch(0, CallbackDispatcher(this, 0))
        )
        // params.key is the next-page key handed back to the paging library along with the
        // previous page's results.
        search(params.key, params.requestedLoadSize).subscribe(observer)
        compositeDisposable.add(observer)
    }

    /**
     * A response with no data or no sound tracks becomes an empty list, not an error.
     */
    private fun search(page: Int, size: Int) =
        repository.api.searchSoundtracks(query, page, size)
            .map { it.data?.soundTracks ?: emptyList() }
            .subscribeOn(Schedulers.io())
}
