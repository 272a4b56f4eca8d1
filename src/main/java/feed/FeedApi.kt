package feed

import app.video.VideoViewEvent

interface FeedApi {

    /**
     * Returns Any?, so callers must check the result's type themselves.
     */
    suspend fun refreshFeed(): Any?

    suspend fun clearFeedCache()

    suspend fun updateFeed(event: VideoViewEvent)

    suspend fun loadFeed()

}
