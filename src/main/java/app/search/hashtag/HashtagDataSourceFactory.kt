package app.search.hashtag

import androidx.lifecycle.b0_2

import app.search.SearchRepository

import app.search2.SearchQuery

import com.cyderen.base.data.models.HashtagsItem

import n6.e_2

class HashtagDataSourceFactory(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: zx.a_2
) : e_2.a_2<Int, HashtagsItem>() {

    val sourceLiveData = b0_2<HashtagDataSource>()

    /**
     * Each call builds a new source over the same query, repository and compositeDisposable.
     */
    override fun a(): e_2<Int, HashtagsItem> {
        val hashtagDataSource =
            HashtagDataSource(searchQuery, searchRepository, compositeDisposable)

        // Published before returning so the current source's loadState is reachable.
        sourceLiveData.i(hashtagDataSource)
        return hashtagDataSource
    }
}
