/*
 * Runs the initial page load for a VideoFeedDataSource. It clears the feed cache, fetches the
 * latest feeds with no key, posts EMPTY or SUCCESS, and hands the page to updateFeeds in either
 * case.
 */
package feed

import com.cyderen.base.data.models.Video
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class LatestFeedLoadInitialCoroutine(private val dataSource: VideoFeedDataSource, private val params: h_2.LoadInitialParams<Long>, private val callback: h_2.LoadInitialCallback<Long, Video>){


    suspend fun run() {
        try {
            dataSource.feedRepository.clearFeedCache()
            var ltsAndVideos = dataSource.feedRepository.fetchLatestFeeds(null, params.requestedLoadSize)

            if (ltsAndVideos.isNullOrEmpty()) {
                dataSource.loadState.postValue(LoadState.EMPTY)
            } else {
                dataSource.loadState.postValue(LoadState.SUCCESS)
                var lts = ltsAndVideos.first().lts
                // The previous key is null, so nothing is loaded before the first page, and the
                // first item's lts becomes the next key. An empty page never reaches the callback.
                callback.onResult(ltsAndVideos, null, lts)
            }
            dataSource.feedRepository.updateFeeds(ltsAndVideos)
        }catch (e:Exception){
            e.printStackTrace()
            dataSource.loadState.postValue(LoadState.ERROR)
        }
    }
}
