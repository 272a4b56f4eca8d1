/*
 * Makes a new HashtagDataSource on each create call from the paging library. Every source shares
 * one query, repository and composite disposable. Each new source is posted to sourceLiveData, so
 * observers can reach the current source's loadState.
 */
package app.search.hashtag

import androidx.lifecycle.MutableLiveData as b0_2

import app.search.SearchRepository

import app.search2.SearchQuery

import com.cyderen.base.data.models.HashtagsItem

import androidx.paging.DataSource as e_2

class HashtagDataSourceFactory(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
) : e_2.Factory<Int, HashtagsItem>() {

    val sourceLiveData = b0_2<HashtagDataSource>()

    override fun create(): e_2<Int, HashtagsItem> {
        val hashtagDataSource =
            HashtagDataSource(searchQuery, searchRepository, compositeDisposable)

        sourceLiveData.postValue(hashtagDataSource)
        return hashtagDataSource
    }
}
