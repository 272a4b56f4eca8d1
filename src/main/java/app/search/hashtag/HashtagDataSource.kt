package app.search.hashtag

import androidx.lifecycle.b0_2

import app.callbacks.CallbackDispatcher
import app.callbacks.ErrorConsumer
import app.callbacks.PagingLoadLambda
import app.callbacks.SuccessHandler

import app.paging.ActionConsumer
import app.paging.ForwardingConsumer

import app.callbacks7.ActionLambda

import app.search.SearchRepository

import app.search2.SearchQuery

import com.cyderen.base.data.models.HashtagsItem

import n6.h_2

import state.LoadState

class HashtagDataSource(
  val searchQuery: SearchQuery,
  val searchRepository: SearchRepository,
  val compositeDisposable: zx.a_2
) : h_2<Int, HashtagsItem>() {

  val loadState = b0_2<LoadState>()

  override fun k(params: h_2.f_2<Int>, callback: h_2.b_2<Int, HashtagsItem>) {

    // LOADING is set before the request is issued.
    loadState.i(LoadState.LOADING)

    val single = searchRepository.observeSearchVideos(
            searchQuery.searchQuery, params.a, params.b, searchQuery.includeVideo
        )
        .d(uy.a_2.c)
    val observer = fy.e_2(
        SuccessHandler(3, PagingLoadLambda(params, callback, this)),
        ErrorConsumer(3, CallbackDispatcher(this, 2))
    )
    single.b(observer)
    // Each observer is also added to compositeDisposable, shared by every request of this source.
    compositeDisposable.b(observer)
  }

  /**
   * Intentionally empty: this direction never loads.
   */
  override fun l(params: h_2.f_2<Int>, callback: h_2.b_2<Int, HashtagsItem>) {}

  override fun m(params: h_2.e_2<Int>, callback: h_2.d_2<Int, HashtagsItem>) {
    val query = searchQuery
    // An empty query issues no request and leaves loadState as it was.
    if (query.searchQuery.isEmpty()) return
    loadState.i(LoadState.LOADING_MORE)
    val single = searchRepository.observeSearchVideos(
            query.searchQuery, 1, params.a, query.includeVideo
        )
        .d(uy.a_2.c)
    val observer = fy.e_2(
        ActionConsumer(1, HashtagCallbacks(0, callback, this)),
        ForwardingConsumer(ActionLambda(this, 2), 1)
    )
    single.b(observer)
    compositeDisposable.b(observer)
  }
}
