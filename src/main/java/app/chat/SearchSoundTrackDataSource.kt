/*
 * Loads sound-track search results page by page, with Int page numbers as keys, and reports
 * progress through state. Each load builds a Single from the repository on the io scheduler.
 * Success goes to a MediaActionLambda or ChatActionLambda that fills the paging callback. The
 * observer is registered in the shared CompositeDisposable, so clearing it disposes pending loads.
 */
package app.chat

import androidx.lifecycle.MutableLiveData as b0_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.callbacks.ConsumerDispatch
import app.callbacks5.CallbackDispatcher
import app.callbacks5.DispatchingCallback
import app.search.SearchRepository
import app.search2.SearchQuery
import state.LoadState
import com.cyderen.base.data.models.search.SoundTracksItem
import androidx.paging.PageKeyedDataSource as h_2

class SearchSoundTrackDataSource(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: CompositeDisposable
) : h_2<Int, SoundTracksItem>() {

    /**
     * Set with postValue because results come back on the io thread with no observeOn.
     */
    val state = b0_2<LoadState>()

    /**
     * Empty: pages only extend forward from page 1.
     */
    override fun loadBefore(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, SoundTracksItem>) {}

    // Loads the page after the given key
    override fun loadAfter(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, SoundTracksItem>) {
        state.postValue(LoadState.LOADING_MORE)
        // The requested page is params.key, for example 2 after the first load, with the size the
        // pager asks for.
        val single = searchRepository.searchVideos(
            searchQuery.searchQuery, searchQuery.includeVideo,
            params.key, params.requestedLoadSize
        )
            .subscribeOn(Schedulers.io())
        val onSuccess = ConsumerDispatch(3, MediaActionLambda(0, params, callback, this))
        val onError = ConsumerDispatch(4,
                DispatchingCallback(this, 3)
            )
        // The repository answers with an RxJava 2 Single; its observer joins the RxJava 3
        // disposables below through a disposing action.
        val disposable = ConsumerSingleObserver<Any>({ onSuccess.accept(it) }, { onError.accept(it) })
        single.subscribe(disposable)
        compositeDisposable.add(Disposable.fromAction(disposable::dispose))
    }

    // Loads the first page
    override fun loadInitial(params: h_2.LoadInitialParams<Int>, callback: h_2.LoadInitialCallback<Int, SoundTracksItem>) {
        // An empty query returns before any state change or request, so the callback is never
        // called.
        if (searchQuery.searchQuery.isEmpty()) return
        state.postValue(LoadState.LOADING)
        // The first page is always 1, and ChatActionLambda action 0 then gives next key 2.
        val single = searchRepository.searchVideos(
            searchQuery.searchQuery, searchQuery.includeVideo,
            1, params.requestedLoadSize
        )
            .subscribeOn(Schedulers.io())
        val onSuccess = ConsumerDispatch(1, ChatActionLambda(0, callback, this))
        val onError = ConsumerDispatch(2,
                CallbackDispatcher(this, 1)
            )
        // The repository answers with an RxJava 2 Single; its observer joins the RxJava 3
        // disposables below through a disposing action.
        val disposable = ConsumerSingleObserver<Any>({ onSuccess.accept(it) }, { onError.accept(it) })
        single.subscribe(disposable)
        compositeDisposable.add(Disposable.fromAction(disposable::dispose))
    }
}
