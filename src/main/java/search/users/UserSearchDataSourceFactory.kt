/*
 * Builds a new user search data source on every create() call from the shared query, repository
 * and disposables, and publishes it through dataSourceLiveData so observers can reach the current
 * source, such as its loadState.
 */
package search.users

import androidx.lifecycle.MutableLiveData
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.User
import androidx.paging.DataSource as e_2
import org.jetbrains.annotations.NotNull

class UserSearchDataSourceFactory(
    @NotNull
    val searchQuery: SearchQuery,
    @NotNull
    val searchRepository: SearchRepository,
    @NotNull
    val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
) :
    e_2.Factory<Int, User>() {

    val dataSourceLiveData = MutableLiveData<UserSearchDataSource>()

    override fun create(): e_2<Int, User> {


        val dataSource = UserSearchDataSource(
            searchQuery,
            searchRepository,
            compositeDisposable
        )


        // postValue delivers on the main thread later, so observers see the new source only after
        // create has returned.
        dataSourceLiveData.postValue(
            dataSource
        )

        return dataSource
    }
}
