package feed

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n6.e_2
import n6.h_2
import state.LoadState

class PopularFeedDataSource(
        val feedRepository: FeedRepository,
        val coroutineDispatcherProvider: CoroutineDispatcherProvider) : h_2<Long, Video>() {

    val loadState = b0_2<LoadState>()


    override fun m(params: h_2.e_2<Long>, callback: h_2.d_2<Long, Video>) {
        // LOADING is set before the coroutine starts; the final state is set from inside it.
        loadState.i(LoadState.LOADING)
        try {
            // This outer catch only covers building and launching the coroutine; fetch failures
            // reach the inner catch.
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    // The feed is cleared before the first page is fetched, so a failed fetch
                    // leaves it cleared with state ERROR.
                    feedRepository.clearFeed()
                    // start from the first page
                    var pair = feedRepository.getPopularVideos(1L, params.a)

                    var ltsAndVideos = pair.second
                    var lts = 0
                    // On an empty page the callback is not invoked and lts stays 0.
                    if (ltsAndVideos.isEmpty()) {
                        loadState.i(LoadState.EMPTY)
                    } else {
                        loadState.i(LoadState.SUCCESS)
                        lts = pair.first
                        callback.a(lts.toLong(), ltsAndVideos)
                    }
                    // Runs for empty results too.
                    feedRepository.saveVideos(ltsAndVideos)
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.i(LoadState.ERROR)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            loadState.i(LoadState.ERROR)
        }
    }


    override fun k(params: h_2.f_2<Long>, callback: h_2.b_2<Long, Video>) {
        loadState.i(LoadState.LOADING_MORE)
        try {
            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    var pair = feedRepository.getPopularVideos(params.a, params.b)
                    var ltsAndVideos = pair.second
                    feedRepository.saveVideos(ltsAndVideos)
                    var lts = pair.first.toLong()
                    var key: Long? = null
                    // An empty page passes a null next key; otherwise pair.first becomes the key.
                    if (!ltsAndVideos.isNullOrEmpty()) {
                        key = lts
                    }
                    callback.a(key, ltsAndVideos)
                    loadState.i(LoadState.SUCCESS_MORE)
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.i(LoadState.ERROR_MORE)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            loadState.i(LoadState.ERROR_MORE)
        }

    }

    override fun l(params: h_2.f_2<Long>, callback: h_2.b_2<Long, Video>) {
    }

    class PopularFeedDataSourceFactory(private val feedRepository: FeedRepository,
                                       private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    ) : e_2.a_2<Long, Video>() {

        val dataSourceLiveData = b0_2<PopularFeedDataSource>()

        /**
         * Each call builds a new data source and hands it to dataSourceLiveData, keeping its
         * loadState reachable.
         */
        override fun a():  e_2<Long, Video> {
            val articlesDataSource = PopularFeedDataSource(feedRepository, coroutineDispatcherProvider)
            dataSourceLiveData.i(articlesDataSource)
            return articlesDataSource
        }


    }

}
