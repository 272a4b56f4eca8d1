/*
 * Declares suspend feed operations; each of the four default methods simply forwards to one of the
 * four abstract methods an implementer must supply.
 */
package feed

import app.video.VideoViewEvent

interface FeedApi {

    suspend fun refreshFeed(): Any? = logItemViews()

    suspend fun clearFeedCache() = logFeedViews()

    suspend fun updateFeed(event: VideoViewEvent) = insertEvent(event)

    suspend fun loadFeed() = logBatchedViews()

    suspend fun logItemViews()

    suspend fun logFeedViews()

    suspend fun insertEvent(videoViewEvent: VideoViewEvent)

    suspend fun logBatchedViews()
}
