package search.paging

import app.search.SearchRepository
import app.search2.SearchQuery
import ky.r_2
import n6.j_2
import n6.p_2
import n6.q_2
import search.users.UserSearchDataSourceFactory

class SearchPagerFactoryImpl(
    private val searchRepository: SearchRepository
) : SearchPagerFactory {

    override fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: zx.a_2
    ): r_2 {
        // A new factory is built per call, bound to this query and to the caller's disposable
        // container.
        val factory = UserSearchDataSourceFactory(
            searchQuery,
            searchRepository,
            compositeDisposable
        )

        val config = n6.r_2(
            factory,
            j_2.c_2.a_2()
                .apply {
                    // These builder values are fixed here and are not taken from the query.
                    d = false
                    c = 30
                    b(30)
                }
                .a()
        ).apply {
            // One scheduler value is shared by both fields below, so they run on the same
            // scheduler.
            val ioScheduler = uy.a_2.c
            d = q_2(ioScheduler)
            e = ioScheduler
            f = yx.a_2.a()
            c = p_2(f.a())
        }.a()
        return config
    }
}
