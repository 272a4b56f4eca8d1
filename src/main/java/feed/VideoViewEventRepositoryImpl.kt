/*
 * Stores video view events locally and uploads them in batches. insertEvent writes to the DAO, and
 * logBatchedViews watches the stored count and calls logFeedViews once three or more are pending.
 * logFeedViews merges every stored event into one request and deletes the sent rows only on
 * success. Failures are printed and swallowed, so unsent events stay stored.
 */
package feed

import dispatchers.CoroutineDispatcherProvider
import app.video.VideoViewEvent
import api2.VideoFeedApi
import com.cyderen.base.data.models.ViewData
import com.cyderen.base.data.models.VideoViewsRequest
import com.cyderen.base.data.models.Views
import data.local.VideoViewEventDao
import kotlinx.coroutines.withContext

class VideoViewEventRepositoryImpl (
    private val feedService: VideoFeedApi,
    private val videoViewEventDao: VideoViewEventDao,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
): FeedApi {

    override suspend fun logItemViews() {
        withContext(coroutineDispatcherProvider.get()) {

        }
    }

    override suspend fun logFeedViews() {
        withContext(coroutineDispatcherProvider.get()) {
            try {
                val eventMap = videoViewEventDao.getAll()
                if (eventMap.isNotEmpty()) {
                    // The ids are taken before sending, so rows inserted during the request are
                    // not deleted and wait for a later batch.
                    val videoViewEventIds = eventMap.map { it.id }
                    val apiObject = buildVideoViewsRequest(eventMap)

                    val response = feedService.recordVideoViews(apiObject)

                    // A success of null or false keeps the events stored.
                    if (response.success == true) {
                        videoViewEventDao.deleteByIds(videoViewEventIds)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override suspend fun insertEvent(event: VideoViewEvent) {
        withContext(coroutineDispatcherProvider.get()) {
            try {

                videoViewEventDao.insert(videoViewEvent = event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override suspend fun logBatchedViews() {
        withContext(coroutineDispatcherProvider.get()) {
            try {
                // Sends the stored views once at least three are pending
                videoViewEventDao.observeCount().collect {
                    // collect suspends until the flow completes, so the caller stays suspended for
                    // as long as counts keep arriving.
                    if((it ?: 0)>=3){
                        logFeedViews()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object{
        private fun buildVideoViewsRequest(dataList: List<VideoViewEvent>): VideoViewsRequest {

            val videoViewsBuilder = hashMapOf<String, HashMap<String, ViewData>>() // this map index VideoId - > Map index Source -> ViewData

            // Events with the same video id and source merge into one ViewData that sums percent
            // and keeps the first event's timestamp; for example, video v from source s at 30 and
            // then 20 gives one entry of 50.
            dataList.forEach { event ->

                if (videoViewsBuilder[event.videoId] == null) {

                    videoViewsBuilder[event.videoId] = hashMapOf<String, ViewData>().apply {
                        put(event.source, ViewData(event.percent, event.timestamp))
                    }

                } else if (videoViewsBuilder[event.videoId]!![event.source] == null) {

                    videoViewsBuilder[event.videoId]!![event.source] =
                        ViewData(event.percent, event.timestamp)

                } else {

                    videoViewsBuilder[event.videoId]!![event.source]!!.percent += event.percent

                }
            }

            val requestViewObject = Views(videoViewsBuilder)

            return VideoViewsRequest(requestViewObject)
        }
    }
}
