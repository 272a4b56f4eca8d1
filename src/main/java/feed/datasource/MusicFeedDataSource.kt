/*
 * Pages the videos that use one sound track, keyed by a string cursor from the feed repository.
 * loadInitial fetches the first page with a null key, and loadAfter fetches each later page with
 * the key the previous call returned. Both report progress through loadState and run on a new
 * coroutine scope built from the dispatcher provider. Successful pages are also kept in videos,
 * with their cursors in pageKeys. When loadInitial finds that cache filled, it replays it without
 * a network call. videosCount carries the track's total as text.
 */
package feed.datasource

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class MusicFeedDataSource(
    private val soundTrackId: String,
    private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : h_2<String, Video>() {
    val loadState: b0_2<LoadState> = b0_2()
    /**
     * Posted only from loadInitial, and only when the reported count is above zero.
     */
    val videosCount: b0_2<String> = b0_2()

    /**
     * Cached videos and the cursors of the pages they came from, in load order. The last entry in
     * pageKeys is the cursor that follows the cached list.
     */
    private val videos = ArrayList<Video>()
    private val pageKeys = ArrayList<String>()

    override fun loadAfter(params: h_2.LoadParams<String>, callback: h_2.LoadCallback<String, Video>) {
        loadState.postValue(LoadState.LOADING_AFTER)
        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                when (val response =
                    feedRepository.fetchSoundTrackFeed(soundTrackId, params.key, params.requestedLoadSize)) {
                    is NetworkResult.Success -> {
                        // A null or empty item list gives a null next key, which tells the paging
                        // library there are no more pages. A null data throws here and ends in
                        // ERROR_AFTER.
                        val lastKey =
                            if (response.data!!.feedData.videoItems.isNullOrEmpty()) null else response.data.feedData.feedLastId

                        callback.onResult(response.data.videos, lastKey)
                        loadState.postValue(LoadState.LOADED_AFTER)

                        // Caches the page only when its cursor is new, so a repeated key does not
                        // add the same videos twice; with cursors "a" then "b", pageKeys becomes
                        // [a, b].
                        if (lastKey != null && !pageKeys.contains(lastKey)) {
                            videos.addAll(response.data.videos)
                            pageKeys.add(lastKey)
                        }
                    }
                    is NetworkResult.Failure -> {
                        loadState.postValue(LoadState.ERROR_AFTER)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.postValue(LoadState.ERROR_AFTER)
            }
        }
    }

    override fun loadBefore(params: h_2.LoadParams<String>, callback: h_2.LoadCallback<String, Video>) {
    }

    override fun loadInitial(params: h_2.LoadInitialParams<String>, callback: h_2.LoadInitialCallback<String, Video>) {
        if (soundTrackId.isEmpty()) {
            return
        }
        loadState.postValue(LoadState.LOADING_INITIAL)

        // Replays the cache with the last stored cursor as the next key; if pages ending at "a"
        // and "b" were cached, paging continues from "b".
        if (videos.size > 0) {
            callback.onResult(videos, null,
                pageKeys[pageKeys.size - 1])
            loadState.postValue(LoadState.LOADED)
        } else {
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    // A null key requests the first page.
                    when (val response = feedRepository.fetchSoundTrackFeed(soundTrackId, null, params.requestedLoadSize)) {
                        is NetworkResult.Success -> {
                            if (response.data!!.feedData.videoItems.isEmpty()) {
                                //no video found
                                loadState.postValue(LoadState.EMPTY)
                            } else {
                                if (response.data.feedData.videosCount > 0) {
                                    videosCount.postValue(response.data.feedData.videosCount.toString())
                                }
                                val postNodeVideos = response.data.videos
                                callback.onResult(postNodeVideos, null, response.data.feedData.feedLastId)
                                loadState.postValue(LoadState.LOADED)
                                videos.addAll(response.data?.videos ?: emptyList())
                                pageKeys.add(response.data.feedData.feedLastId)
                            }
                        }

                        is NetworkResult.Failure -> {
                            loadState.postValue(LoadState.ERROR_INITIAL)
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadState.postValue(LoadState.ERROR_INITIAL)
                }
            }
        }

    }
}
