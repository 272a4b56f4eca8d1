package search

import app.search2.SearchQuery
import ky.r_2

interface SearchFactory {
    fun createSearch(searchQuery: SearchQuery, compositeDisposable: zx.a_2): r_2<*>
}
