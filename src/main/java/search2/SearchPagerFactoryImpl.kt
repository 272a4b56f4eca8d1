/*
 * Builds the paged sound-track search stream. A SearchSoundTrackDataSourceFactory wraps the query,
 * repository and disposable. RxPagedListBuilder then turns it into an Observable of PagedList that
 * loads on the io scheduler and emits on the main thread.
 */
package search2

import app.chat.SearchSoundTrackDataSourceFactory
import app.search.SearchRepository
import app.search2.SearchQuery
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyderen.base.data.models.search.SoundTracksItem
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SearchPagerFactoryImpl(
    private val searchRepository: SearchRepository
) : SearchPagerFactory {

    override fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: CompositeDisposable
    ): Observable<PagedList<SoundTracksItem>> {
        val factory = SearchSoundTrackDataSourceFactory(
            searchQuery,
            searchRepository,
            compositeDisposable
        )

        // Pages hold 30 items and the next page is requested when access comes within 30 items of
        // the loaded end. With placeholders off, the list grows only as pages arrive.
        val config = PagedList.Config.Builder().apply {
            setEnablePlaceholders(false)
            setPrefetchDistance(30)
            setPageSize(30)
        }.build()

        // Fetch on the io scheduler, deliver results on the main scheduler
        val builder = RxPagedListBuilder(factory, config)
        builder.setFetchScheduler(Schedulers.io())
        builder.setNotifyScheduler(AndroidSchedulers.mainThread())
        return builder.buildObservable()
    }
}
