package search2

import app.chat.SearchSoundTrackDataSourceFactory
import app.search.SearchRepository
import app.search2.SearchQuery
import ky.r_2
import n6.j_2
import n6.p_2
import n6.q_2
import zx.CompositeDisposable

class SearchPagerFactoryImpl(
    private val searchRepository: SearchRepository
) : SearchPagerFactory {

    override fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: CompositeDisposable
    ): r_2 {
        // A new data source factory on every call, so each query keeps its own repository and
        // disposable.
        val factory = SearchSoundTrackDataSourceFactory(
            searchQuery,
            searchRepository,
            compositeDisposable
        )

        // Both c and b(30) get 30, and d is turned off before a() builds the config.
        val config = j_2.c_2.a_2().apply {
            d = false
            c = 30
            b(30)
        }.a()

        // Fetch on the io scheduler, deliver results on the main scheduler
        val builder = n6.r_2(factory, config)
        // The same io scheduler is used for both d and e.
        val ioScheduler = uy.a_2.c
        builder.d = q_2(ioScheduler)
        builder.e = ioScheduler
        val mainScheduler = yx.a_2.a()
        builder.f = mainScheduler
        // c wraps a() of the main scheduler, so it runs alongside f.
        builder.c = p_2(mainScheduler.a())
        return builder.a()
    }
}
