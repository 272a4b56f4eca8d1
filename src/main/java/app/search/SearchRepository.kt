/*
 * Declares the search operations, mixing RxJava Singles with untyped results, suspend functions
 * that return lists or an untyped value, and paged video results as LiveData.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.search2.SearchQuery
import state.LoadState
import com.cyderen.base.data.models.Video
import io.reactivex.Single as h_2

interface SearchRepository {
    fun searchVideos(searchQuery: String, tickerHashtag: Boolean, pageNumber: Int,
                     outgoingItemCount: Int,
    ): h_2<*>
    suspend fun getSearchVideosList(searchQuery: String, pageNumber: Int, pageSize: Int): List<Video>
    fun observeUsers(searchQuery: String): h_2<*>
    suspend fun searchUsers(searchKey: String): Any?
    fun createPagedVideos(searchQuery: SearchQuery): LiveData<PagedList<Video>>
    fun searchChannels(searchKey: String): h_2<*>
    fun observeSearchVideos(searchQuery: String, notificationPosition: Int, imageHeight: Int, tickerHashtag: Boolean): h_2<*>
    /**
     * In SearchRepositoryImpl this reads state that createPagedVideos sets, so createPagedVideos
     * must run first.
     */
    fun getPagingState(): LiveData<LoadState>
    fun searchPeople(pageNumber: Int, outgoingItemCount: Int, searchQuery: String): h_2<*>
}
