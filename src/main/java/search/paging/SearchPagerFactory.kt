/*
 * Contract for turning a search query and a CompositeDisposable into an observable stream of paged
 * user lists.
 */
package search.paging

import app.search2.SearchQuery
import androidx.paging.PagedList
import com.cyderen.base.data.models.User
import io.reactivex.rxjava3.core.Observable

interface SearchPagerFactory {
    fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    ): Observable<PagedList<User>>
}
