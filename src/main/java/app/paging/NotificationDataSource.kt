/*
 * Loads notification items page by page for a paged list, fetching each page from
 * userRepository.getVideoFeedFlow as an RxJava single. loadInitial fetches page 1 and gives 2 as
 * the next key. Each loadAfter fetches the page named by its key and gives key + 1, until an empty
 * page ends paging. Progress is reported through loadState, and every request's observer goes into
 * compositeDisposable so that clearing it disposes pending requests.
 */
package app.paging

import androidx.paging.PageKeyedDataSource
import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.NotificationItem
import avatar.repository.UserDataSource
import state.LoadState

class NotificationDataSource constructor(private val userId: String,
                                         private val userRepository: UserDataSource,
                                         private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
) : PageKeyedDataSource<Int, NotificationItem>() {

    /**
     * Written with postValue, so it can be updated from the observer's thread.
     */
    val loadState = MutableLiveData<LoadState>()

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>,
                   callback: PageKeyedDataSource.LoadCallback<Int, NotificationItem>) {
        // With an empty userId no request is made, loadState is not changed and the callback is
        // not called.
        if (userId.isEmpty()) return
        loadState.postValue(LoadState.LOADING_MORE)
        // params.key is used as the page number and params.requestedLoadSize as the page size.
        val startIndex: Int = params.key
        val pageSize: Int = params.requestedLoadSize
        val single = userRepository.getVideoFeedFlow(startIndex, pageSize)
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<NotificationItem>>(
                io.reactivex.rxjava3.functions.Consumer<List<NotificationItem>> {
                    loadState.postValue(LoadState.LOADED_MORE)
                    // A null or empty result gives a null next key, which ends paging; for
                    // example, key 3 with 20 items gives next key 4.
                    callback.onResult(it?.toMutableList() ?: mutableListOf(), if (it.isNullOrEmpty()) null else startIndex + 1)
                },
                io.reactivex.rxjava3.functions.Consumer<Throwable> { loadState.postValue(LoadState.ERROR) })
        single.subscribe(observer)
        // Adding the observer lets the owner of compositeDisposable dispose this request by
        // clearing it.
        compositeDisposable.add(observer)
    }

    /**
     * Left empty because loadInitial gives a null previous key, so paging only runs forward.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>,
                   callback: PageKeyedDataSource.LoadCallback<Int, NotificationItem>) {}

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>,
                   callback: PageKeyedDataSource.LoadInitialCallback<Int, NotificationItem>) {
        if (userId.isEmpty()) return
        loadState.postValue(LoadState.LOADING)
        // Here params.requestedLoadSize is the page size, not a page number.
        val pageSize: Int = params.requestedLoadSize
        // the first page is 1, so the next page key is 2
        val single = userRepository.getVideoFeedFlow(1, pageSize)
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<NotificationItem>>(
                io.reactivex.rxjava3.functions.Consumer<List<NotificationItem>> {
                    if (it.isNullOrEmpty()) {
                        loadState.postValue(LoadState.EMPTY)
                        // A null next key means loadAfter is never called after an empty first
                        // page.
                        callback.onResult(it.orEmpty(), null, null)
                    } else {
                        loadState.postValue(LoadState.LOADED)
                        callback.onResult(it, null, 2)
                    }
                },
                io.reactivex.rxjava3.functions.Consumer<Throwable> { loadState.postValue(LoadState.ERROR) })
        single.subscribe(observer)
        compositeDisposable.add(observer)
    }
}
