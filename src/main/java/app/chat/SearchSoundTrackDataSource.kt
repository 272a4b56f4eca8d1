package app.chat

import androidx.lifecycle.b0_2
import app.callbacks.CallbackDispatchers
import app.callbacks.ConsumerDispatch
import app.callbacks.ErrorConsumer
import app.callbacks5.CallbackDispatcher
import app.callbacks5.DispatchingCallback
import app.paging.ResultConsumer
import app.search.SearchRepository
import app.search2.SearchQuery
import state.LoadState
import com.cyderen.base.data.models.search.SoundTracksItem
import n6.h_2

class SearchSoundTrackDataSource(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: zx.a_2
) : h_2<Int, SoundTracksItem>() {

    val state = b0_2<LoadState>()

    /**
     * Nothing is ever loaded before a key, so this source only pages forward.
     */
    override fun l(params: h_2.f_2, callback: h_2.b_2) {}

    // Loads the page after the given key
    override fun k(params: h_2.f_2, callback: h_2.b_2) {
        state.i(LoadState.LOADING_MORE)
        val single = searchRepository.searchVideos(
            query = searchQuery.searchQuery, includeVideo = searchQuery.includeVideo,
            page = (params.a as Number).toInt(), pageSize = params.b
        )
            .d(uy.a_2.c)
        val disposable = fy.e_2(
            CallbackDispatchers(3, MediaActionLambda(0, params, callback, this)),
            ErrorConsumer(4,
                DispatchingCallback(this, 3)
            )
        )
        single.b(disposable)
        // Also registered with compositeDisposable, which the factory hands to every source it
        // creates.
        compositeDisposable.b(disposable)
    }

    // Loads the first page
    override fun m(params: h_2.e_2, callback: h_2.d_2) {
        // An empty query sends no request and leaves state unchanged.
        if (searchQuery.searchQuery.isEmpty()) return
        state.i(LoadState.LOADING)
        // The first load always asks for page 1. Later pages come from the key given to the method
        // above.
        val single = searchRepository.searchVideos(
            query = searchQuery.searchQuery, includeVideo = searchQuery.includeVideo,
            page = 1, pageSize = params.a
        )
            .d(uy.a_2.c)
        val disposable = fy.e_2(
            ResultConsumer(1, ChatActionLambda(0, callback, this)),
            ConsumerDispatch(2,
                CallbackDispatcher(this, 1)
            )
        )
        single.b(disposable)
        compositeDisposable.b(disposable)
    }
}
