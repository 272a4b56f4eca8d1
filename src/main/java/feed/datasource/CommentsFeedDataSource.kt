package feed.datasource

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import interaction.InteractionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import n6.h_2
import state.LoadState

/**
 * Loads comments for one video and exposes them as Video items. An empty videoId makes both loads
 * return without changing loadState or calling back.
 */
class CommentsFeedDataSource(
    private val feedRepository: FeedRepository,
    private val interactionRepository: InteractionRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val videoId: String) : h_2<Long, Video>() {
    val loadState: b0_2<LoadState> = b0_2()
    /**
     * Every launched Job is kept here; entries are only ever added.
     */
    private val jobs = ArrayList<Job>()

    override fun k(params: h_2.f_2<Long>, callback: h_2.b_2<Long, Video>) {
        if (
            videoId.isEmpty()
        ) {
            return
        }
        loadState.i(LoadState.LOADING_AFTER)
        // The inner catch covers failures inside the coroutine and this outer one covers failures
        // while launching it. Both end in ERROR_AFTER.
        try {
            jobs.add(
                CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                    try {
                        loadState.i(LoadState.LOADED_AFTER)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadState.i(LoadState.ERROR_AFTER)
                    }

                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            loadState.i(LoadState.ERROR_AFTER)
        }

    }

    override fun l(params: h_2.f_2<Long>, callback: h_2.b_2<Long, Video>) {

    }

    override fun m(params: h_2.e_2<Long>, callback: h_2.d_2<Long, Video>) {
        if (videoId.isEmpty()) {
            return
        }
        loadState.i(LoadState.LOADING_INITIAL)
        try {
            jobs.add(CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    val response = interactionRepository.api.getComments(videoId, 50)

                    // success is a nullable Boolean, so null counts as failure along with false.
                    if (response.success != null && response.success!!) {
                        if (response.data!!.comments.isEmpty()) {
                            //no comments found
                            loadState.i(LoadState.EMPTY)

                        } else {
                            //success
                            loadState.i(LoadState.LOADED)
                            // The initial page is keyed 0, and comments are mapped to Video so
                            // they fit this source's item type.
                            callback.a(0,
                                (response.data!!).comments.map { it.toVideo() })

                        }
                    } else {
                        //error
                        loadState.i(LoadState.ERROR_INITIAL)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadState.i(LoadState.ERROR_INITIAL)
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            loadState.i(LoadState.ERROR_INITIAL)

        }
    }

    class CommentsFeedDataSourceFactory(
        private val feedRepository: FeedRepository,
        private val interactionRepository: InteractionRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
        private val videoId: String
    ) :
        n6.e_2.a_2<Long, Video>() {
        val sourceLiveData: b0_2<CommentsFeedDataSource> = b0_2()

        /**
         * Each call builds a fresh source and publishes it, so holders of sourceLiveData can reach
         * the current source's loadState.
         */
        override fun a(): n6.e_2<Long, Video> {
            val source = CommentsFeedDataSource(feedRepository, interactionRepository,coroutineDispatcherProvider, videoId)
            sourceLiveData.i(source)
            return source
        }
    }

}
