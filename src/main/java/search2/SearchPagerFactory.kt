/*
 * Contract that turns a search query into an Observable of paged SoundTracksItem lists, given a
 * CompositeDisposable for the loading work.
 */
package search2

import app.search2.SearchQuery
import androidx.paging.PagedList
import com.cyderen.base.data.models.search.SoundTracksItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface SearchPagerFactory {
    fun createPager(
        searchQuery: SearchQuery,
        compositeDisposable: CompositeDisposable
    ): Observable<PagedList<SoundTracksItem>>
}
