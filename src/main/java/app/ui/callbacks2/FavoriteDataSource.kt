/*
 * Serves a user's favorites page by page, with Int page numbers as keys. loadInitial starts at
 * page 1 and loadAfter continues from the key it is given. Both go through subscribe, which sends
 * the repository's result to a handler. subscribe posts ERROR to loadState when a request fails.
 * loadBefore is empty, so no earlier pages are ever loaded.
 */
package app.ui.callbacks2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.FavoriteItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import state.LoadState

/**
 * Pages of a user's favorites of one type. Results go to UiActionHandler(0) and
 * FavoriteActionHandler(0); each request's observer is also handed to compositeDisposable.
 */
class FavoriteDataSource(
    private val type: String,
    private val userId: String,
    private val userRepository: UserDataSource,
    private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, FavoriteItem>() {

    /**
     * Written with postValue, so requests may complete on any thread; observers see only the
     * latest state.
     */
    val loadState = MutableLiveData<LoadState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, FavoriteItem>
    ) {
        loadState.postValue(LoadState.LOADING_MORE)
        // The first page is 1, so the handler gives 2 as the next key.
        subscribe(1, params.requestedLoadSize, UiActionHandler(0, this, callback))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, FavoriteItem>) {
        subscribe(params.key, params.requestedLoadSize, FavoriteActionHandler(0, this, params, callback))
    }

    /**
     * The callback is never invoked, so no pages are prepended before page 1.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, FavoriteItem>) {}

    private fun subscribe(page: Int, size: Int, onResult: (Any?) -> Any?) {
        val observer = ConsumerSingleObserver<List<FavoriteItem>>(
            Consumer { onResult(it) },
            Consumer { loadState.postValue(LoadState.ERROR) })
        // Adding the observer to compositeDisposable means that disposing it cancels the request,
        // and neither consumer then runs.
        userRepository.getFavorites(userId, type, page, size).subscribe(observer)
        compositeDisposable.add(observer)
    }
}
