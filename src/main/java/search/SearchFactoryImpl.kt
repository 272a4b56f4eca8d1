/*
 * Builds paged hashtag search results by wrapping the query, repository and disposable in a data
 * source factory and turning it into an RxJava stream of PagedLists.
 */
package search

import app.search.SearchRepository
import app.search2.SearchQuery
import app.search.hashtag.HashtagDataSourceFactory
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyderen.base.data.models.HashtagsItem

class SearchFactoryImpl(val searchRepository: SearchRepository) : SearchFactory {
    override fun createSearch(searchQuery: SearchQuery, compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable): Observable<PagedList<HashtagsItem>> {
        val dataSourceFactory = HashtagDataSourceFactory(searchQuery, searchRepository, compositeDisposable)
        // Paging config: no placeholders, prefetch distance and page size of 30
        val configBuilder = PagedList.Config.Builder()
        configBuilder.setEnablePlaceholders(false)
        // With prefetch equal to the page size, the next 30 items are requested once the list is
        // within 30 items of its loaded end.
        configBuilder.setPrefetchDistance(30)
        configBuilder.setPageSize(30)
        val config = configBuilder.build()
        val builder = RxPagedListBuilder(dataSourceFactory, config)
        // Fetch on the io scheduler, deliver on the main thread.
        builder.setFetchScheduler(Schedulers.io())
        builder.setNotifyScheduler(AndroidSchedulers.mainThread())
        // The observable emits a fresh PagedList whenever the data source is invalidated.
        return builder.buildObservable()
    }
}
