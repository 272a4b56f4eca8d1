/*
 * Builds paged lists of NotificationItem and a LoadState stream from one ExploreDataSourceFactory,
 * which is created from the repository's user id. The factory shares the disposable set with this
 * view model. Pages load on the view model's executor. onCleared releases both the disposables and
 * the executor.
 */
package app.explore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import avatar.repository.UserDataSource
import app.explore.source.ExploreDataSourceFactory
import app.dispatch4.TinkChaChaKeyAdapter
import com.cyderen.base.data.models.NotificationItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.Executors
import state.LoadState

class ExploreViewModel(val repository: UserDataSource) : ViewModel() {

    val disposables = CompositeDisposable()
    private val fetchExecutor = Executors.newFixedThreadPool(2)
    /**
     * A null user id is passed on as an empty string rather than failing construction.
     */
    val dataSource = ExploreDataSourceFactory(
        repository.getUserId().orEmpty(),
        repository, disposables
    )
    /**
     * Resubscribes whenever the factory publishes a new source. The cast is unchecked, so a value
     * of another type only fails when an observer reads it.
     */
    @Suppress("UNCHECKED_CAST")
    val items: LiveData<LoadState> =
        dataSource.sourceLiveData.switchMap { TinkChaChaKeyAdapter(17).apply(it) as LiveData<LoadState> }

    /**
     * Caches the first createPager result, so repeated reads of lazyPager.value return one pager,
     * unlike direct calls to createPager.
     */
    val lazyPager = lazy { createPager() }

    init {
        HashMap<Any, Any>()
    }

    /**
     * Each call builds a new pager with its own config on the view model's two-thread executor.
     */
    fun createPager(): LiveData<PagedList<NotificationItem>> {
        // Pages hold 30 items, and the first load also asks for 30. The next page is requested
        // once binding comes within 2 items of the end. Unloaded rows get no null placeholders.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(2)
            .setPageSize(30)
            .build()
        val builder = LivePagedListBuilder(
            dataSource,
            config
        )
        // Page loads run on the two-thread pool instead of the default background executor.
        builder.setFetchExecutor(fetchExecutor)
        return builder.build()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // shutdown refuses new page loads, but tasks already running are allowed to finish.
        fetchExecutor.shutdown()
    }

}
