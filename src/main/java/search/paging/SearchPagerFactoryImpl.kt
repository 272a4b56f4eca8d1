/*
 * Each call wraps a fresh UserSearchDataSourceFactory for the query in an RxPagedListBuilder,
 * yielding an observable of paged user lists.
 */
package search.paging

import app.search.SearchRepository
import app.search2.SearchQuery
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyderen.base.data.models.User
import search.users.UserSearchDataSourceFactory

class SearchPagerFactoryImpl(
    private val searchRepository: SearchRepository
) : SearchPagerFactory {

    override fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    ): Observable<PagedList<User>> {
        val factory = UserSearchDataSourceFactory(
            searchQuery,
            searchRepository,
            compositeDisposable
        )

        val config = RxPagedListBuilder(
            factory,
            PagedList.Config.Builder()
                .apply {
                    // Without placeholders, the list size grows only as pages arrive, with no null
                    // slots for unloaded items.
                    setEnablePlaceholders(false)
                    // Prefetch equals page size: the next 30-item page is requested once access
                    // comes within 30 items of the loaded end, and the first load defaults to
                    // three pages, 90 items.
                    setPrefetchDistance(30)
                    setPageSize(30)
                }
                .build()
        ).apply {
            // Fetch on the io scheduler, deliver on the main thread.
            setFetchScheduler(Schedulers.io())
            setNotifyScheduler(AndroidSchedulers.mainThread())
        }.buildObservable()
        return config
    }
}
