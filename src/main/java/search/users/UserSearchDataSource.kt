package search.users

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.User
import androidx.paging.PageKeyedDataSource as h_2
import org.jetbrains.annotations.NotNull
import state.LoadState

class UserSearchDataSource(
    @NotNull
    val searchQuery: SearchQuery,
    @NotNull
    val searchRepository: SearchRepository,
    @NotNull
    val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
) :
    h_2<Int, User>() {

    val loadState = MutableLiveData<LoadState>()


    override fun loadAfter(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, User>) {

        // LOADING_MORE marks a later request, apart from LOADING on the first.
        loadState.postValue(
            LoadState.LOADING_MORE
        )

        val single = searchRepository.searchPeople(
            params.key,
            params.requestedLoadSize,
            searchQuery.searchQuery
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

        val handler = UserSearchActionHandler(params, callback, this)

        // the observer is also the disposable kept for clearing
        // The search API answers with an RxJava 2 Single (searchPeople); its observer is kept in
        // the RxJava 3 composite through a disposing action.
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>(
            { result -> handler(result as Result<MasterResponse<SearchUserResponse>>) },
            { loadState.postValue(LoadState.ERROR) }
        )

        single.subscribe(observer)

        // The composite is shared with the factory, so clearing it once covers every data source
        // the factory built.
        compositeDisposable.add(io.reactivex.rxjava3.disposables.Disposable.fromAction(observer::dispose))
    }

    override fun loadBefore(params: h_2.LoadParams<Int>, callback: h_2.LoadCallback<Int, User>) {

    }

    override fun loadInitial(
        params: h_2.LoadInitialParams<Int>,
        callback: h_2.LoadInitialCallback<Int, User>
    ) {
        // With an empty query no search is sent and loadState is left as it was.
        if (searchQuery.searchQuery.isEmpty()) return

        loadState.postValue(
            LoadState.LOADING
        )

        // The first request always uses key 1. Later requests pass params.a, which was built as
        // the previous key plus one.
        val single = searchRepository.searchPeople(
            1,
            params.requestedLoadSize,
            searchQuery.searchQuery
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

        val handler = UserSearchCallbackHandler(
            callback,
            this
        )

        // the observer is also the disposable kept for clearing
        // The search API answers with an RxJava 2 Single (searchPeople); its observer is kept in
        // the RxJava 3 composite through a disposing action.
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>(
            { result -> handler(result as Result<MasterResponse<SearchUserResponse>>) },
            { loadState.postValue(LoadState.ERROR) }
        )

        single.subscribe(observer)

        compositeDisposable.add(io.reactivex.rxjava3.disposables.Disposable.fromAction(observer::dispose))
    }


}
