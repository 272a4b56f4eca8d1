package feed

import a00.x_2
import com.cyderen.base.data.models.Video
import n6.h_2
import state.LoadState

class LatestFeedLoadAfterCoroutine(private val dataSource: LatestFeedDataSource,
                                   private val params: h_2.f_2<Long>, private val callback: h_2.a_2<Long, Video>){

    suspend fun run() {
        try {
            var ltsAndVideos = dataSource.feedRepository.getLatestVideos(params.a, params.b)
            // Saved before the callback, even when the page is empty.
            dataSource.feedRepository.saveVideos(ltsAndVideos)
            var key:Long? = null
            // A null or empty page gives a null next key; otherwise the key is the timestamp from
            // x_2.P.
            if(!ltsAndVideos.isNullOrEmpty())
                key = x_2.P(ltsAndVideos).timestamp
            callback.a(key, ltsAndVideos)
            dataSource.loadState.i(LoadState.SUCCESS_MORE)
        }catch (e: Exception){
            e.printStackTrace()
            dataSource.loadState.i(LoadState.ERROR_MORE)
        }
    }
}
