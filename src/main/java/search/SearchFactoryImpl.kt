package search

import app.search.SearchRepository
import app.search2.SearchQuery
import app.search.hashtag.HashtagDataSourceFactory
import ky.r_2
import n6.j_2
import n6.p_2
import n6.q_2

class SearchFactoryImpl(val searchRepository: SearchRepository) : SearchFactory {
    override fun createSearch(searchQuery: SearchQuery, compositeDisposable: zx.a_2): r_2<*> {
        val dataSourceFactory = HashtagDataSourceFactory(searchQuery, searchRepository, compositeDisposable)
        // Paging config: no placeholders, prefetch distance and page size of 30
        val configBuilder = j_2.c_2.a_2()
        configBuilder.d = false
        configBuilder.c = 30
        configBuilder.b(30)
        val config = configBuilder.a()
        val builder = n6.r_2(dataSourceFactory, config)
        // One fetch scheduler instance backs both builder.d and builder.e, so the two never
        // differ.
        val fetchScheduler = uy.a_2.c
        builder.d = q_2(fetchScheduler)
        builder.e = fetchScheduler
        // Likewise, builder.f and builder.c share one notify scheduler instance.
        val notifyScheduler = yx.a_2.a()
        builder.f = notifyScheduler
        builder.c = p_2(notifyScheduler.a())
        return builder.a()
    }
}
