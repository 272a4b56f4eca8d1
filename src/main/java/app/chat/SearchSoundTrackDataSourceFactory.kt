package app.chat

import androidx.lifecycle.b0_2
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.search.SoundTracksItem
import n6.e_2

class SearchSoundTrackDataSourceFactory(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: zx.a_2
) : e_2.a_2<Int, SoundTracksItem>() {

    val dataSource = b0_2<SearchSoundTrackDataSource>()

    /**
     * Each call builds a new source sharing the same query, repository and compositeDisposable. It
     * is also published through dataSource, so observers can reach the current one.
     */
    override fun a(): e_2<Int, SoundTracksItem> {
        return SearchSoundTrackDataSource(
            searchQuery,
            searchRepository,
            compositeDisposable
        ).also(dataSource::i)
    }
}
