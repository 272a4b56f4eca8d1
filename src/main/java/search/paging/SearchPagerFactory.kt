package search.paging

import app.search2.SearchQuery
import ky.r_2

/**
 * The caller's disposable container is passed into each pager it creates.
 */
interface SearchPagerFactory {
    fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: zx.a_2
    ): r_2
}
