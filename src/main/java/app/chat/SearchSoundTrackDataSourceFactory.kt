/*
 * Creates sound-track search sources for the pager, each sharing the same query, repository and
 * CompositeDisposable.
 */
package app.chat

import androidx.lifecycle.MutableLiveData as b0_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.search.SoundTracksItem
import androidx.paging.DataSource as e_2

class SearchSoundTrackDataSourceFactory(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: CompositeDisposable
) : e_2.Factory<Int, SoundTracksItem>() {

    /**
     * Holds the most recently created source so callers can reach its state; each create call
     * replaces it with the new source.
     */
    val dataSource = b0_2<SearchSoundTrackDataSource>()

    override fun create(): e_2<Int, SoundTracksItem> {
        return SearchSoundTrackDataSource(
            searchQuery,
            searchRepository,
            compositeDisposable
        ).also(dataSource::postValue)
    }
}
