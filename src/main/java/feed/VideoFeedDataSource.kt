/*
 * Pages the latest video feed with the same shape as the followed source. Each load hands this
 * source, the params and the callback to LatestFeedLoadInitialCoroutine or
 * LatestFeedLoadAfterCoroutine, running on the provider's dispatcher. This class posts only the
 * INITIAL_LOADING or MORE_LOADING state and launch errors itself, never a loaded, empty or
 * fetch-error state. loadBefore is empty, so paging only moves forward.
 */
package feed

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import coroutines.CoroutineLauncher
import coroutines.CoroutineScopes
import dispatchers.CoroutineDispatcherProvider
import androidx.paging.PageKeyedDataSource as KeyedDataSource
import androidx.paging.DataSource as PagedDataSource
import state.LoadState

class VideoFeedDataSource(
    val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : KeyedDataSource<Long, Video>() {

    val loadState = b0_2<LoadState>()

    override fun loadInitial(
        params: KeyedDataSource.LoadInitialParams<Long>,
        callback: KeyedDataSource.LoadInitialCallback<Long, Video>
    ) {
        loadState.postValue(LoadState.INITIAL_LOADING)
        try {
            // The launch result is not kept here, unlike the jobs list in the followed source.
            CoroutineLauncher.launch(coroutineDispatcherProvider.let { CoroutineScopes.scopeOf(it.dispatcher()) }) {
                        LatestFeedLoadInitialCoroutine(this@VideoFeedDataSource, params, callback).run()
                    }
        } catch (e: Exception) {
            // Only failures thrown while launching land here. Errors raised inside the coroutine
            // are not caught by this method.
            e.printStackTrace()
            loadState.postValue(LoadState.INITIAL_ERROR)
        }
    }

    override fun loadBefore(params: KeyedDataSource.LoadParams<Long>, callback: KeyedDataSource.LoadCallback<Long, Video>) {
    }

    override fun loadAfter(params: KeyedDataSource.LoadParams<Long>, callback: KeyedDataSource.LoadCallback<Long, Video>) {
        loadState.postValue(LoadState.MORE_LOADING)
        try {
            CoroutineLauncher.launch(coroutineDispatcherProvider.let { CoroutineScopes.scopeOf(it.dispatcher()) }) {
                        LatestFeedLoadAfterCoroutine(this@VideoFeedDataSource, params, callback).run()
                    }
        } catch (e: Exception) {
            e.printStackTrace()
            loadState.postValue(LoadState.MORE_ERROR)
        }
    }

    class Factory(
        private val feedRepository: FeedRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider
    ) : PagedDataSource.Factory<Long, Video>() {

        val dataSource = b0_2<VideoFeedDataSource>()

        override fun create(): PagedDataSource<Long, Video> {
            val latestFeedDataSource =
                VideoFeedDataSource(
                    feedRepository,
                    coroutineDispatcherProvider
                )
            // The Paging library calls create for each new or invalidated source. Posting it lets
            // observers switch to the new source's loadState.
            dataSource.postValue(latestFeedDataSource)
            return latestFeedDataSource
        }
    }
}
