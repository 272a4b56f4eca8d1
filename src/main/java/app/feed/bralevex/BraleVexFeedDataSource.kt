/*
 * Loads one user's clips from the feed repository as a single keyed page for the paging library.
 * The network call runs in a coroutine, and the result is posted to LiveData fields that report
 * load state and total count. Clips and page keys that have loaded are cached, so a repeat initial
 * load serves them without a new fetch.
 */
package app.feed.bralevex

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.LoadState

class BraleVexFeedDataSource(
    private val userId: String, private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PageKeyedDataSource<String, Video>() {

    val networkState = MutableLiveData<LoadState>()
    val totalCountText = MutableLiveData<String>()
    /**
     * Only the initial load appends to this cache and to pageKeys, each time it succeeds; their
     * last key is reused as the next-page key.
     */
    private val videos: ArrayList<Video> = ArrayList()
    private val pageKeys: ArrayList<String> = ArrayList()

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Video>
    ) {
        networkState.postValue(LoadState.LOADING)

        // Serve the already loaded clips instead of fetching them again
        if (videos.size > 0) {
            // The previous key is null, and the next key is the most recent feedLastId stored.
            callback.onResult(videos, null, pageKeys[pageKeys.size - 1])
            networkState.postValue(LoadState.LOADED)
        } else {
            // A fresh scope is made on the provided dispatcher for each initial load, so
            // loadInitial returns before the data arrives.
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    when (val response = feedRepository.fetchFeed(params.requestedLoadSize)) {
                        is NetworkResult.Success -> {
                            // An empty item list only sets EMPTY, and no page is passed to the
                            // callback.
                            if (response.data.feedData.videoItems.isEmpty()) {
                                networkState.postValue(LoadState.EMPTY)
                            } else {
                                if (response.data.feedData.videosCount > 0) {
                                    // The count is posted only when positive, so a zero count
                                    // leaves the previous text unchanged.
                                    totalCountText.postValue(response.data.feedData.videosCount.toString())
                                }

                                // Keep only the clips of this user
                                var filteredVideos = ArrayList<Video>()
                                for(video in response.data.videos){
                                    // The match ignores case, so a clip owner "Ab" matches userId
                                    // "aB". If three clips return and two match, the page holds
                                    // two.
                                    if(video.userId.equals(userId, true)){
                                        filteredVideos.add(video)
                                    }
                                }
                                    callback.onResult(
                                        filteredVideos, null,
                                        response.data.feedData.feedLastId
                                    )
                                    networkState.postValue(LoadState.LOADED)
                                    videos.addAll(filteredVideos)
                                    pageKeys.add(response.data.feedData.feedLastId)
                                }
                        }
                        is NetworkResult.Failure<*> -> {
                            networkState.postValue(LoadState.ERROR)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    networkState.postValue(LoadState.ERROR)
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, Video>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, Video>
    ) {
    }
}
