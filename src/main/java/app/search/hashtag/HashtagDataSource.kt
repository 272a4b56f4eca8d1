/*
 * Pages hashtag search results from the repository into the paging library, with page numbers as
 * keys. loadInitial requests page 1 and passes the result to HashtagCallbacks kind 0. loadAfter
 * requests the page named by params.key. Both post progress to loadState, subscribe on the io
 * scheduler and register their observer with the shared composite disposable.
 */
package app.search.hashtag

import androidx.lifecycle.MutableLiveData as b0_2

import app.callbacks.CallbackDispatcher
import app.callbacks.ConsumerDispatch as ErrorConsumer
import app.callbacks.PagingLoadLambda
import app.callbacks.ConsumerDispatch as SuccessHandler

import app.callbacks.ConsumerDispatch as ActionConsumer
import app.callbacks.ConsumerDispatch as ForwardingConsumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import app.callbacks7.ActionLambda

import app.search.SearchRepository

import app.search2.SearchQuery

import com.cyderen.base.data.models.HashtagsItem

import androidx.paging.PageKeyedDataSource as h_2

import state.LoadState

class HashtagDataSource(
  val searchQuery: SearchQuery,
  val searchRepository: SearchRepository,
  val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
) : h_2<Int, HashtagsItem>() {

  /**
   * Values are posted rather than set, so they can come from any thread.
   */
  val loadState = b0_2<LoadState>()

  override fun loadAfter(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, HashtagsItem>) {

    loadState.postValue(LoadState.LOADING)

    val single = searchRepository.observeSearchVideos(
            searchQuery.searchQuery, params.key, params.requestedLoadSize, searchQuery.includeVideo
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    val onSuccess = SuccessHandler(3, PagingLoadLambda(params, callback, this))
    val onError = ErrorConsumer(3, CallbackDispatcher(this, 2))
    val observer = ConsumerSingleObserver<Any>({ onSuccess.accept(it) }, { onError.accept(it) })
    single.subscribe(observer)
    // Wrapping dispose in an action means clearing the composite cancels a request that is still
    // running.
    compositeDisposable.add(Disposable.fromAction(observer::dispose))
  }

  /**
   * Empty because pages only extend forward from page 1.
   */
  override fun loadBefore(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, HashtagsItem>) {}

  override fun loadInitial(params: h_2.LoadInitialParams<Int>, callback: h_2.LoadInitialCallback<Int, HashtagsItem>) {
    val query = searchQuery
    // An empty query returns at once: no request is made, no state is posted and the callback is
    // never called.
    if (query.searchQuery.isEmpty()) return
    loadState.postValue(LoadState.LOADING_MORE)
    val single = searchRepository.observeSearchVideos(
            query.searchQuery, 1, params.requestedLoadSize, query.includeVideo
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    val onSuccess = ActionConsumer(1, HashtagCallbacks(0, callback, this))
    val onError = ForwardingConsumer(1, ActionLambda(this, 2))
    val observer = ConsumerSingleObserver<Any>({ onSuccess.accept(it) }, { onError.accept(it) })
    single.subscribe(observer)
    compositeDisposable.add(Disposable.fromAction(observer::dispose))
  }
}
