// Stand-in for androidx.paging:paging-rxjava3 (Google Maven only, not served here): RxPagedListBuilder with the
// members the app calls. Builds a PagedList from the factory on the fetch scheduler, rebuilds it whenever the
// data source is invalidated, and delivers each list on the notify scheduler.
package androidx.paging

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor

@Suppress("DEPRECATION")
class RxPagedListBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    private var fetchScheduler: Scheduler = Schedulers.io()
    private var notifyScheduler: Scheduler = AndroidSchedulers.mainThread()

    fun setFetchScheduler(scheduler: Scheduler): RxPagedListBuilder<Key, Value> = apply { fetchScheduler = scheduler }

    fun setNotifyScheduler(scheduler: Scheduler): RxPagedListBuilder<Key, Value> = apply { notifyScheduler = scheduler }

    fun buildObservable(): Observable<PagedList<Value>> {
        val fetch = fetchScheduler
        val notify = notifyScheduler
        return Observable.create<PagedList<Value>> { emitter ->
            fun load() {
                if (emitter.isDisposed) return
                val source = dataSourceFactory.create()
                source.addInvalidatedCallback { fetch.scheduleDirect { load() } }
                emitter.onNext(
                    PagedList.Builder(source, config)
                        .setFetchExecutor(Executor { fetch.scheduleDirect(it) })
                        .setNotifyExecutor(Executor { notify.scheduleDirect(it) })
                        .build()
                )
            }
            load()
        }.subscribeOn(fetch).observeOn(notify)
    }
}
