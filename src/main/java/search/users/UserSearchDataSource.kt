package search.users

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.User
import n6.h_2
import org.jetbrains.annotations.NotNull
import state.LoadState

class UserSearchDataSource(
    @NotNull
    val searchQuery: SearchQuery,
    @NotNull
    val searchRepository: SearchRepository,
    @NotNull
    val compositeDisposable: zx.a_2,
) :
    h_2<Int, User>() {

    val loadState = MutableLiveData<LoadState>()


    override fun k(params: h_2.f_2<Int>, callback: h_2.b_2<Int, User>) {

        // LOADING_MORE marks a later request, apart from LOADING on the first.
        loadState.i(
            LoadState.LOADING_MORE
        )

        val single = searchRepository.searchUsers(
            params.a,
            params.b,
            searchQuery.searchQuery
        )
            .d(
                uy.a_2.c
            )

        val handler = UserSearchActionHandler(params, callback, this)

        // the observer is also the disposable kept for clearing
        val observer = fy.e_2<Result<MasterResponse<SearchUserResponse>>>(
            { result -> handler(result) },
            { loadState.i(LoadState.ERROR) }
        )

        single.b(observer)

        // The composite is shared with the factory, so clearing it once covers every data source
        // the factory built.
        compositeDisposable.b(observer)
    }

    override fun l(params: h_2.f_2<Int>, callback: h_2.b_2<Int, User>) {

    }

    override fun m(
        params: h_2.e_2<Int>,
        callback: h_2.d_2<Int, User>
    ) {
        // With an empty query no search is sent and loadState is left as it was.
        if (searchQuery.searchQuery.isEmpty()) return

        loadState.i(
            LoadState.LOADING
        )

        // The first request always uses key 1. Later requests pass params.a, which was built as
        // the previous key plus one.
        val single = searchRepository.searchUsers(
            1,
            params.a,
            searchQuery.searchQuery
        )
            .d(
                uy.a_2.c
            )

        val handler = UserSearchCallbackHandler(
            callback,
            this
        )

        // the observer is also the disposable kept for clearing
        val observer = fy.e_2<Result<MasterResponse<SearchUserResponse>>>(
            { result -> handler(result) },
            { loadState.i(LoadState.ERROR) }
        )

        single.b(observer)

        compositeDisposable.b(observer)
    }


}
