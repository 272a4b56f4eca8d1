/*
 * Runs one load-after step for a VideoFeedDataSource: it fetches the latest feeds from the given
 * key, passes them to updateFeeds, and then returns them to the paging callback with the next key.
 */
package feed

import com.cyderen.base.data.models.Video
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class LatestFeedLoadAfterCoroutine(private val dataSource: VideoFeedDataSource,
                                   private val params: h_2.LoadParams<Long>, private val callback: h_2.LoadCallback<Long, Video>){

    suspend fun run() {
        try {
            var ltsAndVideos = dataSource.feedRepository.fetchLatestFeeds(params.key, params.requestedLoadSize)
            dataSource.feedRepository.updateFeeds(ltsAndVideos)
            var key:Long? = null
            // A null or empty page gives a null next key; otherwise the key is the timestamp from
            // first().
            if(!ltsAndVideos.isNullOrEmpty())
                key = ltsAndVideos.first().timestamp
            callback.onResult(ltsAndVideos, key)
            // SUCCESS_MORE is posted only after onResult returns. An exception from the fetch or
            // the update posts ERROR_MORE and leaves the callback uncalled.
            dataSource.loadState.postValue(LoadState.SUCCESS_MORE)
        }catch (e: Exception){
            e.printStackTrace()
            dataSource.loadState.postValue(LoadState.ERROR_MORE)
        }
    }
}
