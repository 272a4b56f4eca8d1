/*
 * Pages a hashtag's video feed from FeedRepository by cursor, and reports load progress and the
 * reported video count through LiveData. loadInitial fetches the first page with a null cursor.
 * loadAfter fetches each later page with the key returned by the previous result. Both run on
 * coroutines launched on the provider's dispatcher and turn thrown exceptions into error states.
 * loadBefore is empty, so paging only moves forward.
 */
package app.data.hashtag

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

/**
 * videos and lastIds grow together, page by page; while videos is non-empty, loadInitial replays them with
 * the newest cursor instead of fetching.
 */
class HashTagFeedDataSource(
        private val hashTag: String,
        private val feedRepository: FeedRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : h_2<String, Video>() {

    /**
     * Initial-load states (LOADING, SUCCESS, EMPTY, ERROR) and append states (LOADING_MORE,
     * LOADED_MORE, ERROR_MORE) share this one LiveData, so observers see whichever was posted
     * last.
     */
    val initialState: b0_2<LoadState> = b0_2()
    /**
     * Posted only when the reported count is above zero; otherwise it keeps any earlier value.
     */
    val totalCount: b0_2<String> = b0_2()

    val videos: ArrayList<Video> = ArrayList<Video>()
    private val lastIds:ArrayList<String> = ArrayList<String>()

    override fun loadInitial(params: h_2.LoadInitialParams<String>, callback: h_2.LoadInitialCallback<String, Video>) {
        // With an empty hashtag neither the callback is called nor any state posted.
        if (hashTag.isEmpty()) return

        initialState.postValue(LoadState.LOADING)
        if(videos.size > 0){
            // The previous key is null because nothing is loaded before the first page. After
            // pages with cursors "a" and "b", every cached video is replayed with "b" as the next
            // key.
            callback.onResult(videos, null, lastIds[lastIds.size-1])
            initialState.postValue(LoadState.SUCCESS)
        }else
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    when (val result = feedRepository.fetchHashTagFeed(hashTag, null, params.requestedLoadSize)) {
                        is NetworkResult.Success -> {
                            // An empty first page calls no callback and caches nothing, so a later
                            // loadInitial fetches again.
                            if (result.data.feedData.videoItems.isEmpty()) {
                                initialState.postValue(LoadState.EMPTY)
                            } else {
                                if (result.data.feedData.videosCount > 0) {
                                    totalCount.postValue(result.data.feedData.videosCount.toString())
                                }

                                // Emptiness is checked on feedData.videoItems, but the rows passed
                                // on come from data.videos, with null treated as an empty list.
                                val list = result.data.videos ?: emptyList()
                                callback.onResult(list, null, result.data.feedData.feedLastId)
                                initialState.postValue(LoadState.SUCCESS)

                                // The page is cached only after the callback has received it.
                                videos.addAll(list)
                                lastIds.add(result.data.feedData.feedLastId)
                            }
                        }
                        is NetworkResult.Failure -> {
                            initialState.postValue(LoadState.ERROR)
                        }
                    }
                } catch (ex:Exception){
                    ex.printStackTrace()
                    initialState.postValue(LoadState.ERROR)
                }
            }
    }

    override fun loadAfter(params: h_2.LoadParams<String>, callback: h_2.LoadCallback<String, Video>) {
        initialState.postValue(LoadState.LOADING_MORE)
        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                // params.key is the cursor returned with the previous page.
                when (val result = feedRepository.fetchHashTagFeed(hashTag, params.key, params.requestedLoadSize)) {
                    is NetworkResult.Success -> {
                        // An empty page yields no cursor, which ends paging.
                        val lastId = if (!result.data.feedData.videoItems.isNullOrEmpty()) {
                            result.data.feedData.feedLastId
                        } else {
                            null
                        }

                        callback.onResult(result.data.videos, lastId)
                        initialState.postValue(LoadState.LOADED_MORE)

                        // A cursor already in lastIds means its page is cached, so a repeated
                        // response does not duplicate videos. If cursor "c" arrives twice, the
                        // second copy is skipped.
                        if (lastId != null && !lastIds.contains(lastId)){
                            videos.addAll(result.data.videos)
                            lastIds.add(lastId)
                        }
                    }
                    is NetworkResult.Failure -> {
                        // On failure the callback is not called, so this page produces no rows.
                        initialState.postValue(LoadState.ERROR_MORE)
                    }
                }
            }catch (ex:Exception){
                ex.printStackTrace()
                initialState.postValue(LoadState.ERROR_MORE)
            }
        }
    }

    override fun loadBefore(params: h_2.LoadParams<String>, callback: h_2.LoadCallback<String, Video>) {
    }
}
