/*
 * Feeds paged video search results for one query into the Paging library, with pages keyed by page
 * number starting at 1. loadInitial fetches page 1 and loadAfter fetches each later page on the
 * provider's dispatcher, reporting progress through loadState and keeping every new page in an
 * in-memory list. If loadInitial runs again on the same instance, it returns that list at once
 * instead of fetching.
 */
package app.search.video

import androidx.lifecycle.MutableLiveData as b0_2
import androidx.paging.PageKeyedDataSource
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.LoadState

class VideoSearchDataSource(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PageKeyedDataSource<Int, Video>() {

    /**
     * Updated with postValue, which may be called from any thread, because loads run in
     * coroutines; observers see INITIAL_* states for the first page and MORE_* states for later
     * ones.
     */
    val loadState = b0_2<LoadState>()
    private val videos = arrayListOf<Video>()
    /**
     * Highest page number added to videos; page 1 comes from loadInitial, so it starts at 1.
     */
    private var lastPage = 1

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Video>
    ) {
        // A blank query ends the load with no result and no state change.
        if (searchQuery.searchQuery.isEmpty()) return
        loadState.postValue(LoadState.INITIAL_LOADING)
        if (videos.size > 0) { //Data is already loaded
            // A null previous key means no earlier pages are ever requested; for example, once
            // pages up to 3 are cached, the next key is 4.
            callback.onResult(videos, null, lastPage + 1)
            loadState.postValue(LoadState.INITIAL_LOADED)
            return
        }

        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val result = searchRepository.getSearchVideosList(
                    searchQuery = searchQuery.searchQuery,
                    pageNumber = 1,
                    pageSize = params.requestedLoadSize
                )
                if (result.isNullOrEmpty()) {
                    loadState.postValue(LoadState.INITIAL_EMPTY)
                } else {
                    callback.onResult(result, null, 2)
                    loadState.postValue(LoadState.INITIAL_LOADED)
                    videos.addAll(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.postValue(LoadState.INITIAL_ERROR)
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Video>
    ) {
        //not needed
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Video>) {
        if (searchQuery.searchQuery.isEmpty()) return

        loadState.postValue(LoadState.MORE_LOADING)
        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val currentPage = params.key
                val result = searchRepository.getSearchVideosList(
                    searchQuery = searchQuery.searchQuery,
                    pageNumber = currentPage,
                    pageSize = params.requestedLoadSize
                )
                if (result.isNullOrEmpty()) {
                    loadState.postValue(LoadState.MORE_ENDED)
                } else {
                    val nextKey = if (result.isNullOrEmpty()) null else currentPage + 1
                    callback.onResult(result.toMutableList(), nextKey)
                    // Only pages past lastPage are cached, so a page fetched twice is not added
                    // twice.
                    if (lastPage < currentPage) {
                        videos.addAll(result)
                        lastPage = currentPage
                    }
                    loadState.postValue(LoadState.MORE_LOADED)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.postValue(LoadState.MORE_ENDED)
            }
        }
    }
}
