/*
 * Pages the comments of one video as Video items for the paging library and reports progress
 * through loadState. loadInitial fetches up to 50 comments through the interaction repository's
 * API on a coroutine, converts each with toVideo and passes them to the paging callback with 0L as
 * the next key. loadAfter only moves loadState through its after states. Each launched Job is kept
 * in jobs, and the nested factory publishes every source it builds.
 */
package feed.datasource

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import interaction.InteractionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class CommentsFeedDataSource(
    private val feedRepository: FeedRepository,
    private val interactionRepository: InteractionRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val videoId: String) : h_2<Long, Video>() {
    /**
     * Values are posted from background coroutines, so postValue is used instead of setValue.
     */
    val loadState: b0_2<LoadState> = b0_2()
    private val jobs = ArrayList<Job>()

    override fun loadAfter(params: h_2.LoadParams<Long>, callback: h_2.LoadCallback<Long, Video>) {
        // With an empty videoId no state is posted and the callback is not invoked.
        if (
            videoId.isEmpty()
        ) {
            return
        }
        loadState.postValue(LoadState.LOADING_AFTER)
        try {
            jobs.add(
                CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                    try {
                        loadState.postValue(LoadState.LOADED_AFTER)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadState.postValue(LoadState.ERROR_AFTER)
                    }

                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            loadState.postValue(LoadState.ERROR_AFTER)
        }

    }

    override fun loadBefore(params: h_2.LoadParams<Long>, callback: h_2.LoadCallback<Long, Video>) {

    }

    override fun loadInitial(params: h_2.LoadInitialParams<Long>, callback: h_2.LoadInitialCallback<Long, Video>) {
        if (videoId.isEmpty()) {
            return
        }
        loadState.postValue(LoadState.LOADING_INITIAL)
        try {
            jobs.add(CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    // Requests 50 comments whatever params.requestedLoadSize says.
                    val response = interactionRepository.api.getVideoComments(videoId, 50)

                    // Equivalent to success == true, so a null or false flag is handled as an
                    // error.
                    if (response.success != null && response.success!!) {
                        // A null data throws here and is caught below, which ends in
                        // ERROR_INITIAL.
                        if (response.data!!.comments.isEmpty()) {
                            //no comments found
                            loadState.postValue(LoadState.EMPTY)

                        } else {
                            //success
                            loadState.postValue(LoadState.LOADED)
                            // The previous key is null and the next key is 0L, so the paging
                            // library will next call loadAfter with key 0L.
                            callback.onResult(
                                (response.data!!).comments.map { it.toVideo() }, null, 0L)

                        }
                    } else {
                        //error
                        loadState.postValue(LoadState.ERROR_INITIAL)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadState.postValue(LoadState.ERROR_INITIAL)
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            loadState.postValue(LoadState.ERROR_INITIAL)

        }
    }

    class CommentsFeedDataSourceFactory(
        private val feedRepository: FeedRepository,
        private val interactionRepository: InteractionRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
        private val videoId: String
    ) :
        androidx.paging.DataSource.Factory<Long, Video>() {
        val sourceLiveData: b0_2<CommentsFeedDataSource> = b0_2()

        /**
         * Every call creates a new instance and posts it, so sourceLiveData follows the latest
         * source after each invalidation.
         */
        override fun create(): androidx.paging.DataSource<Long, Video> {
            val source = CommentsFeedDataSource(feedRepository, interactionRepository,coroutineDispatcherProvider, videoId)
            sourceLiveData.postValue(source)
            return source
        }
    }

}
