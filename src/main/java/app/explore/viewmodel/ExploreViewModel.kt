package app.explore.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.e_2
import avatar.repository.UserDataSource
import app.explore.factory.MusicViewModelFactory
import app.explore.source.ExploreDataSourceFactory
import app.livedata.LiveDataUtils
import app.dispatch4.TinkChaChaKeyAdapter
import java.util.concurrent.Executors
import n6.g_2
import n6.j_2
import zx.a_2

class ExploreViewModel(val repository: UserDataSource) : ViewModel() {

    val disposables = a_2()
    /**
     * A missing user id becomes an empty string here, so construction never fails on null.
     */
    val dataSource = ExploreDataSourceFactory(
        repository.getUserId().orEmpty(),
        repository, disposables
    )
    val items = LiveDataUtils.map(dataSource.sourceLiveData, TinkChaChaKeyAdapter(17))

    val lazyPager = lazy(
        MusicViewModelFactory(
            this,
            4
        )
    )

    init {
        HashMap<Any, Any>()
    }

    /**
     * Each call builds a new pager with its own config and a new two-thread executor.
     */
    fun createPager(): e_2.a {
        val config = j_2.c_2.a_2().apply {
            d = false
            c = 30
            b = 2
            b(30)
        }.a()
        val builder = g_2(
            dataSource,
            config
        )
        // Paging work runs on this fixed pool of two threads, not the caller's thread.
        builder.c = Executors.newFixedThreadPool(2)
        return builder.a()
    }

    override fun onCleared() {
        super.onCleared()
        // The data source holds these disposables, so its subscriptions end when the view model is
        // cleared.
        disposables.dispose()
    }

}
