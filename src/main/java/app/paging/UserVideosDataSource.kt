/*
 * Pages a user's videos from UserDataSource.getVideoFeed into a PageKeyedDataSource, keyed by each
 * response's feedLastId and also tracking a numeric page counter. When items is empty, loadInitial
 * fetches page 1; when items holds earlier pages, it replays them filtered against
 * StringSets.stringSetA and resumes from the last stored key. loadAfter requests page + 1 with the
 * key that the Paging library passes in. It appends new pages to items and pageKeys, so a later
 * loadInitial on this instance sees them.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.toVideos
import dispatchers.CoroutineDispatcherProvider
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.LoadState
import app.logging.AppLogger
import app.media4.StringSets

class UserVideosDataSource(
    private val type: String,
    val userId: String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PageKeyedDataSource<String, Video>() {

    /**
     * Posted with postValue because the loads run inside coroutines on the provider's dispatcher;
     * the first page reports LOADING, LOADED, EMPTY or FAILED, and later pages report the *_MORE
     * values.
     */
    val state = MutableLiveData<LoadState>()

    /**
     * Every cached video in page order; pageKeys holds the feedLastId of each cached page, and its
     * last entry is the resume key.
     */
    private val items = ArrayList<Video>()
    private val pageKeys = ArrayList<String>()
    /**
     * Last page number returned by the server; with page 3, the next loadAfter asks for page 4.
     */
    private var page: Int = 1

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Video>) {
        // Not implemented.
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Video>) {
        // An empty userId ends the load without a callback or a state change.
        if (userId.isEmpty()) {
            return
        }

        state.postValue(LoadState.LOADING)
        if (items.size > 0) {
            // Serve the cached pages, leaving out excluded videos
            val result = ArrayList<Video>()
            for (item in items) {
                if (!StringSets.stringSetA.contains(item.id)) {
                    result.add(item)
                }
            }
            // With pageKeys [k1, k2], the next key is k2, so the following loadAfter continues
            // after the newest cached page instead of refetching it.
            callback.onResult(result, null, pageKeys[pageKeys.size - 1])
            state.postValue(LoadState.LOADED)
        } else {
            CoroutineScope(coroutineDispatcherProvider.get()).launch {
                try {
                    // A null key and page 1 ask for the first page; the size comes from the Paging
                    // configuration.
                    when (val response = userRepository.getVideoFeed(type, userId, null, params.requestedLoadSize, 1)) {
                        is NetworkResult.Success -> {
                            val data = response.data
                            if (data.videoItems.isNullOrEmpty()) {
                                state.postValue(LoadState.EMPTY)
                                AppLogger.LogTreeInstance.log("User list - $userId - empty")
                                return@launch
                            }
                            val list = toVideos(data).toMutableList()
                            // feedLastId becomes the key handed to the first loadAfter.
                            callback.onResult(list, null, data.feedLastId)
                            state.postValue(LoadState.LOADED)
                            items.addAll(list)
                            pageKeys.add(data.feedLastId)
                            page = data.page
                            AppLogger.LogTreeInstance.log("User list - $userId - list fetched of size = ${list.size}")
                        }
                        is NetworkResult.Failure -> {
                            AppLogger.LogTreeInstance.log("User list - $userId - failed")
                            state.postValue(LoadState.FAILED)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.LogTreeInstance.log("User list - $userId - failed")
                    e.printStackTrace()
                    state.postValue(LoadState.FAILED)
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Video>) {
        if (userId.isEmpty()) {
            return
        }

        state.postValue(LoadState.LOADING_MORE)

        CoroutineScope(coroutineDispatcherProvider.get()).launch {
            try {
                when (val response = userRepository.getVideoFeed(type, userId, params.key, params.requestedLoadSize, page+1)) {
                    is NetworkResult.Success -> {
                        val data = response.data
                        // An empty videoItems list gives a null next key, which tells the Paging
                        // library that no further pages exist; the empty list is still delivered.
                        val nextKey = if(data.videoItems.isNullOrEmpty()) null else data.feedLastId
                        val list = toVideos(data).toMutableList()
                        callback.onResult(list, nextKey)
                        // Cache each page only once
                        if (!nextKey.isNullOrEmpty() && !(pageKeys.contains(nextKey))) {
                            items.addAll(list)
                            pageKeys.add(nextKey!!)
                        }
                        page = data.page
                        state.postValue(LoadState.LOADED_MORE)
                    }
                    is NetworkResult.Failure -> {
                        state.postValue(LoadState.LOAD_MORE_FAILED)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                state.postValue(LoadState.LOAD_MORE_FAILED)
            }
        }
    }
}
