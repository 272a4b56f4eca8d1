/*
 * Pages the followed feed for the Paging library, keyed by Long timestamps taken from the loaded
 * videos. Each load posts a LoadState before fetching from the repository, then another after it,
 * on a coroutine launched on the provider's dispatcher. Observers therefore see loading, loaded,
 * empty or error states. Only forward paging is supported, because loadBefore does nothing. The
 * nested Factory builds a fresh source on each create call and publishes it through dataSource, so
 * callers can reach the current source's loadState.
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

class FollowedFeedDataSource(
    private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : KeyedDataSource<Long, Video>() {

    val loadState = b0_2<LoadState>()

    /**
     * Collects what CoroutineLauncher.launch returns for each load.
     */
    private val jobs = mutableListOf<Any>()

    override fun loadInitial(
        params: KeyedDataSource.LoadInitialParams<Long>,
        callback: KeyedDataSource.LoadInitialCallback<Long, Video>
    ) {
        // postValue is used because the loads can run off the main thread.
        loadState.postValue(LoadState.INITIAL_LOADING)
        try {
            jobs += CoroutineLauncher.launch(coroutineDispatcherProvider.let {
                CoroutineScopes.scopeOf(it.dispatcher())
            }) {
                try {
                    val feeds =
                        feedRepository.fetchFollowedFeeds(null, params.requestedLoadSize)
                    // An empty first page posts INITIAL_EMPTY and never calls onResult.
                    if (feeds.isEmpty()) {
                        loadState.postValue(LoadState.INITIAL_EMPTY)
                    } else {
                        loadState.postValue(LoadState.INITIAL_LOADED)
                        // The after-key is the lts of the first video. The before-key is null, so
                        // no earlier page is ever requested.
                        val nextTs = feeds.first().lts
                        callback.onResult(feeds, null, nextTs)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadState.postValue(LoadState.INITIAL_ERROR)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadState.postValue(LoadState.INITIAL_ERROR)
        }
    }

    override fun loadBefore(params: KeyedDataSource.LoadParams<Long>, callback: KeyedDataSource.LoadCallback<Long, Video>) {
    }

    override fun loadAfter(params: KeyedDataSource.LoadParams<Long>, callback: KeyedDataSource.LoadCallback<Long, Video>) {
        loadState.postValue(LoadState.MORE_LOADING)
        try {
            jobs += CoroutineLauncher.launch(coroutineDispatcherProvider.let {
                CoroutineScopes.scopeOf(it.dispatcher())
            }) {
                try {
                    val feeds =
                        feedRepository.fetchFollowedFeeds(params.key, params.requestedLoadSize)
                    // Later pages key on the first video's timestamp, not on lts as loadInitial
                    // does. An empty page gives a null key, which ends paging.
                    val nextTs = if (!feeds.isEmpty()) feeds.first().timestamp else null
                    callback.onResult(feeds.toList(), nextTs)
                    loadState.postValue(LoadState.MORE_LOADED)
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadState.postValue(LoadState.MORE_ERROR)
                }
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

        val dataSource = b0_2<FollowedFeedDataSource>()

        override fun create(): PagedDataSource<Long, Video> {
            val latestFeedDataSource =
                FollowedFeedDataSource(
                    feedRepository,
                    coroutineDispatcherProvider
                )
            // Observers of dataSource receive the new source asynchronously, after create has
            // already returned it.
            dataSource.postValue(latestFeedDataSource)
            return latestFeedDataSource
        }
    }
}
