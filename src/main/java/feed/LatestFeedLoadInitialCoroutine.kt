package feed

import a00.x_2
import com.cyderen.base.data.models.Video
import n6.h_2
import state.LoadState

class LatestFeedLoadInitialCoroutine(private val dataSource: LatestFeedDataSource, private val params: h_2.e_2<Long>, private val callback: h_2.c_2<Long, Video>){


    suspend fun run() {
        try {
            // Cleared before fetching, so a failed fetch leaves the feed cleared with state ERROR.
            dataSource.feedRepository.clearFeed()
            var ltsAndVideos = dataSource.feedRepository.getLatestVideos(null, params.a)

            if (ltsAndVideos.isNullOrEmpty()) {
                dataSource.loadState.i(LoadState.EMPTY)
            } else {
                dataSource.loadState.i(LoadState.SUCCESS)
                // The initial key uses lts, while the load-after key uses timestamp.
                var lts = x_2.P(ltsAndVideos).lts
                callback.a(lts, ltsAndVideos)
            }
            dataSource.feedRepository.saveVideos(ltsAndVideos)
        }catch (e:Exception){
            e.printStackTrace()
            dataSource.loadState.i(LoadState.ERROR)
        }
    }
}
