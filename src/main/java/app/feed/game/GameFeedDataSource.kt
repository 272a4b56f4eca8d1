/*
 * Pages the video feed of one game for the paging library, using each page's feedLastId as the key
 * for the next page. loadInitial fetches the first page with no token, and loadAfter passes the
 * previous key as the token. Both run on the IO dispatcher, report progress through loadState, and
 * post the feed's total count through videosCount. Loaded pages are kept in videos and
 * feedLastIds, so a later loadInitial on the same instance returns the cached list without a
 * network call.
 */
package app.feed.game

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.LoadState

class GameFeedDataSource(
    val gameId: String,
    val feedRepository: FeedRepository,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PageKeyedDataSource<String, Video>() {

    /**
     * Values are set with postValue because they are written from background coroutines.
     */
    val loadState = MutableLiveData<LoadState>()
    val videosCount = MutableLiveData<String>()

    /**
     * The cached pages live for as long as this instance; the last entry of feedLastIds is the key
     * of the newest cached page.
     */
    val videos = ArrayList<Video>()
    val feedLastIds = ArrayList<String>()

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Video>
    ) {

        // An empty gameId returns before any state is posted or the callback is called.
        if (gameId.isEmpty()) return

        loadState.postValue(LoadState.INITIAL_LOADING)

        // For example, after pages keyed "a" and "b" are cached, all cached videos are returned
        // with next key "b", so paging resumes after "b".
        if (videos.size > 0) {
            callback.onResult(videos, null, feedLastIds[feedLastIds.size - 1])
            loadState.postValue(LoadState.LOADED)
        } else {
            // Each load runs in its own new scope on the IO dispatcher, so the callback and the
            // postValue calls happen off the main thread.
            CoroutineScope(
                coroutineDispatcherProvider.io()
            ).launch {

                try {

                    val networkResult = feedRepository.fetchGameFeed(
                        gameId = gameId,
                        token = null,
                        page = params.requestedLoadSize
                    )

                    // Using this when as an expression, through let, makes the compiler require
                    // every case to be covered.
                    when(networkResult) {
                        is NetworkResult.Success<*> -> {
                            val data = networkResult.data as VideoFeedResponse
                            val videosList = data.feedData.videoItems
                            // Emptiness is judged on feedData.videoItems; an empty first page
                            // posts EMPTY and caches nothing.
                            if (videosList.isEmpty()) {
                                loadState.postValue(LoadState.EMPTY)
                            } else {
                                if (data.feedData.videosCount > 0) {
                                    // The count is posted as a string, and only when it is
                                    // positive.
                                    videosCount.postValue("${data.feedData.videosCount}")
                                }
                                val dataSet = data.videos
                                // A null previous key means loadBefore has nothing to load.
                                callback.onResult(dataSet, null, data.feedData.feedLastId)
                                loadState.postValue(LoadState.LOADED)

                                // A null list is cached as empty.
                                videos.addAll(dataSet ?: emptyList())
                                feedLastIds.add(data.feedData.feedLastId)
                            }
                        }

                        is NetworkResult.Failure<*> -> {
                            // Initial failures, both Failure results and thrown exceptions, post
                            // ERROR, while loadAfter posts FAILED.
                            loadState.postValue(LoadState.ERROR)
                        }
                    }.let {  }

                } catch (exception: Exception) {
                    exception.printStackTrace()
                    loadState.postValue(
                        LoadState.ERROR
                    )
                }
            }
        }
    }

    /**
     * Paging only moves forward from the first page.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, Video>
    ) {
        // Do nothing
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, Video>
    ) {

        loadState.postValue(LoadState.LOADING_MORE)

        CoroutineScope(
            coroutineDispatcherProvider.io()
        ).launch {
            try {

                val networkResult = feedRepository.fetchGameFeed(
                    gameId = gameId,
                    token = params.key,
                    page = params.requestedLoadSize
                )

                when(networkResult) {

                    is NetworkResult.Success<*> -> {
                        val data = networkResult.data as VideoFeedResponse
                        // An empty page yields no next key, which ends paging.
                        val feedLastId = if (data.feedData.videoItems.isNullOrEmpty()) {
                            null
                        } else {
                            data.feedData.feedLastId
                        }
                        // A null key tells the paging library there is no next page, so loadAfter
                        // stops.
                        callback.onResult(data.videos, feedLastId)
                        loadState.postValue(LoadState.LOADED_MORE)
                        // Only a key not seen before is cached, so a page that returns an already
                        // cached key is delivered but not stored twice.
                        if (feedLastId != null && !feedLastIds.contains(feedLastId)) {
                            videos.addAll(data.videos)
                            feedLastIds.add(feedLastId)
                        }
                        // Unit gives this branch the same type as the Failure branch.
                        Unit
                    }

                    is NetworkResult.Failure<*> -> {
                        loadState.postValue(LoadState.FAILED)
                    }
                }.let {  }

            } catch (exception: Exception) {
                exception.printStackTrace()
                loadState.postValue(LoadState.FAILED)
            }
        }
    }
}
