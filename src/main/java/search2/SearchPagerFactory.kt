package search2

import app.search2.SearchQuery
import ky.r_2
import zx.CompositeDisposable

/**
 * Creates a pager for one query, tied to the caller's CompositeDisposable.
 */
interface SearchPagerFactory {
    fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: CompositeDisposable
    ): r_2
}
