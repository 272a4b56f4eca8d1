/*
 * Pages popular videos into the paging library. loadInitial clears the feed cache and fetches page
 * key 1, and each result pair carries the key that loadAfter passes back to the repository.
 * Fetches run on coroutines from the dispatcher provider, progress goes to loadState, and every
 * fetched page also goes to updateFeeds.
 */
package feed

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.DataSource as e_2
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class PopularFeedDataSource(
        val feedRepository: FeedRepository,
        val coroutineDispatcherProvider: CoroutineDispatcherProvider) : h_2<Long, Video>() {

    /**
     * Values are posted from background coroutines with postValue, so observers see the latest
     * state posted, not necessarily every intermediate one.
     */
    val loadState = b0_2<LoadState>()


    override fun loadInitial(params: h_2.LoadInitialParams<Long>, callback: h_2.LoadInitialCallback<Long, Video>) {
        loadState.postValue(LoadState.LOADING)
        try {
            // A new scope is built for each call and the paging thread returns at once; the
            // callback is invoked later from inside the coroutine.
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    feedRepository.clearFeedCache()
                    // start from the first page
                    var pair = feedRepository.fetchPopularFeeds(1L, params.requestedLoadSize)

                    var ltsAndVideos = pair.second
                    var lts = 0
                    if (ltsAndVideos.isEmpty()) {
                        loadState.postValue(LoadState.EMPTY)
                    } else {
                        loadState.postValue(LoadState.SUCCESS)
                        lts = pair.first
                        // A null previous key means loadBefore is never requested. The
                        // repository's first value becomes the next key, so a pair (2, videos)
                        // makes the next loadAfter fetch key 2.
                        callback.onResult(ltsAndVideos, null, lts.toLong())
                    }
                    feedRepository.updateFeeds(ltsAndVideos)
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.postValue(LoadState.ERROR)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            loadState.postValue(LoadState.ERROR)
        }
    }


    override fun loadAfter(params: h_2.LoadParams<Long>, callback: h_2.LoadCallback<Long, Video>) {
        loadState.postValue(LoadState.LOADING_MORE)
        try {
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    var pair = feedRepository.fetchPopularFeeds(params.key, params.requestedLoadSize)
                    var ltsAndVideos = pair.second
                    feedRepository.updateFeeds(ltsAndVideos)
                    var lts = pair.first.toLong()
                    var key: Long? = null
                    // An empty page gives a null next key, which ends paging; otherwise the key
                    // returned by the repository is used.
                    if (!ltsAndVideos.isNullOrEmpty()) {
                        key = lts
                    }
                    callback.onResult(ltsAndVideos, key)
                    loadState.postValue(LoadState.SUCCESS_MORE)
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.postValue(LoadState.ERROR_MORE)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            loadState.postValue(LoadState.ERROR_MORE)
        }

    }

    /**
     * The initial load passes a null previous key, so this is never asked for earlier pages.
     */
    override fun loadBefore(params: h_2.LoadParams<Long>, callback: h_2.LoadCallback<Long, Video>) {
    }

    class PopularFeedDataSourceFactory(private val feedRepository: FeedRepository,
                                       private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    ) : e_2.Factory<Long, Video>() {

        /**
         * Receives each new data source from create, so observers can switch to the current
         * instance's loadState after an invalidation.
         */
        val dataSourceLiveData = b0_2<PopularFeedDataSource>()

        override fun create():  e_2<Long, Video> {
            val articlesDataSource = PopularFeedDataSource(feedRepository, coroutineDispatcherProvider)
            dataSourceLiveData.postValue(articlesDataSource)
            return articlesDataSource
        }


    }

}
