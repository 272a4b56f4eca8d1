/*
 * Produces an observable stream of paged hashtag results for a search query, tracking work in the
 * given disposable.
 */
package search

import app.search2.SearchQuery
import androidx.paging.PagedList
import com.cyderen.base.data.models.HashtagsItem
import io.reactivex.rxjava3.core.Observable

interface SearchFactory {
    fun createSearch(searchQuery: SearchQuery, compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable): Observable<PagedList<HashtagsItem>>
}
