package app.search

import androidx.lifecycle.`e_2$a`
import androidx.lifecycle.MediatorLiveData as z_2
import app.search2.SearchQuery
import com.cyderen.base.data.models.Video
import ly.h_2

/**
 * In SearchRepositoryImpl, a failed search and a search with no matches both give an empty list
 * from getSearchVideosList and searchUsers.
 */
interface SearchRepository {
    fun searchVideos(searchQuery: String, tickerHashtag: Boolean, pageNumber: Int,
                     outgoingItemCount: Int,
    ): h_2<*>
    suspend fun getSearchVideosList(searchQuery: String, pageNumber: Int, pageSize: Int): List<Video>
    fun observeUsers(searchQuery: String): h_2<*>
    suspend fun searchUsers(searchKey: String): Any?
    fun createPagedVideos(searchQuery: SearchQuery): `e_2$a`
    fun searchChannels(searchKey: String): h_2<*>
    fun observeSearchVideos(searchQuery: String, notificationPosition: Int, imageHeight: Int, tickerHashtag: Boolean): h_2<*>
    /**
     * In SearchRepositoryImpl, call this only after createPagedVideos.
     */
    fun getPagingState(): z_2<*>
    fun searchPeople(pageNumber: Int, outgoingItemCount: Int, searchQuery: String): h_2<*>
}
