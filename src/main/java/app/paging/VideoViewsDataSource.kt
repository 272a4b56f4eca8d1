/*
 * Pages the profiles that viewed a video from FeedRepository.fetchVideoViews, keyed by each
 * response's lastId. loadInitial requests with a null key, and loadAfter passes the key that the
 * Paging library supplies. Both post progress to state from a coroutine on the provider's
 * dispatcher. Nothing is cached between loads, so each new instance starts again from the first
 * page. The nested factory builds a new source on every create() and publishes it through
 * sourceLiveData, so observers can reach the state of the current source.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.cyderen.base.data.models.UserProfile
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.LoadState

class VideoViewsDataSource(
        val videoId: String,
        private val feedRepository: FeedRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : PageKeyedDataSource<String, UserProfile>() {

    val state = MutableLiveData<LoadState>()

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, UserProfile>) {
        // Not implemented.
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, UserProfile>) {
        // An empty videoId returns without calling the callback or changing state.
        if (videoId.isEmpty()) {
            return
        }

        state.postValue(LoadState.LOADING)
        CoroutineScope(coroutineDispatcherProvider.get()).launch {
            try {
                when (val response = feedRepository.fetchVideoViews(videoId, null, params.requestedLoadSize)) {
                    is NetworkResult.Success -> {
                        val data = response.data
                        // A null or empty profiles list on the first page is reported as EMPTY,
                        // and nothing is passed to the callback.
                        if (data.profiles.isNullOrEmpty()) {
                            state.postValue(LoadState.EMPTY)
                            return@launch
                        }
                        // lastId is the key that the next loadAfter receives.
                        callback.onResult(data.getProfileList(), null, data.lastId)
                        state.postValue(LoadState.LOADED)
                    }
                    is NetworkResult.Failure -> {
                        state.postValue(LoadState.FAILED)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                state.postValue(LoadState.FAILED)
            }
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, UserProfile>) {
        if (videoId.isEmpty()) {
            return
        }

        state.postValue(LoadState.LOADING_MORE)
        CoroutineScope(coroutineDispatcherProvider.get()).launch {
            try {
                when (val response = feedRepository.fetchVideoViews(videoId, params.key, params.requestedLoadSize)) {
                    is NetworkResult.Success -> {
                        val data = response.data
                        // An empty page yields a null next key, which ends paging, while its empty
                        // profile list is still delivered.
                        val nextKey = if(data.profiles.isNullOrEmpty()) null else data.lastId
                        callback.onResult(data.getProfileList(), nextKey)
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

    class VideoViewsDataSourceFactory(
            private val videoId: String,
            private val feedRepository: FeedRepository,
            private val coroutineDispatcherProvider: CoroutineDispatcherProvider
    ) : DataSource.Factory<String, UserProfile>() {
        /**
         * Holds the most recently created source; because postValue sets it asynchronously, it can
         * briefly lag behind the return of create().
         */
        val sourceLiveData = MutableLiveData<VideoViewsDataSource>()
        override fun create(): DataSource<String, UserProfile> {
            val source = VideoViewsDataSource(videoId, feedRepository, coroutineDispatcherProvider)
            sourceLiveData.postValue(source)
            return source
        }
    }
}
