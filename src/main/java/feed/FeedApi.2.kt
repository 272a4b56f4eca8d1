package feed

import app.video.VideoViewEvent

/**
 * Stores video view events locally and sends them to the feed service in batches.
 */
interface FeedApi {
    suspend fun logItemViews()

    suspend fun logFeedViews()

    suspend fun insertEvent(videoViewEvent: VideoViewEvent)

    suspend fun logBatchedViews()
}
