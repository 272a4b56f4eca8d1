/*
 * Records video views and watch analytics without blocking callers. View events go to FeedApi on
 * GlobalScope coroutines, while started and stopped watching events go to AnalyticsManager.
 * FeedApi is resolved from Koin on first use, and the object's first access also launches
 * logBatchedViews.
 */
package app.media3

import android.util.Log
import analytics.AnalyticsManager
import app.video.VideoViewEvent
import com.cyderen.base.data.models.Video
import feed.FeedApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.media4.UiUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.toVideoAttributes
import tv.heyo.app.feature.chat.models.Group

object VideoWatchLogger : KoinComponent {

    val service: FeedApi by lazy(KoinPlatformTools.defaultLazyMode()) { get<FeedApi>() }

    init {
        GlobalScope.launch(UiUtils.exceptionHandler) {
            // Sends the stored views in batches as they accumulate.
            service.logBatchedViews()
        }
    }

    /**
     * Returns at once while clearFeedCache runs in the background. Failures there are only printed
     * by UiUtils.exceptionHandler.
     */
    fun flushPendingViews() {
        Log.d("VideoWatchLogger", "flushing pending views")
        GlobalScope.launch(UiUtils.exceptionHandler) {
            service.clearFeedCache()
        }
    }

    fun logVideoEvent(
        id: String,
        watched: Long,
        userId: String,
        sourceId: String,
        ownerId: String,
        senderId: String
    ) {
        GlobalScope.launch {
            // Stored as a full view of the video from this source; sent with the next batch.
            service.insertEvent(VideoViewEvent(100, 0, watched, id, sourceId))
        }
    }

    fun logView(timestamp: Long, id: String, source: String, clientId: Int) {
        Log.d("VideoWatchLogger", "log view $id")
        // A clientId of zero or less still writes the debug line but stores no event.
        if (clientId > 0) {
            val viewEvent = VideoViewEvent(clientId, 0, timestamp, id, source)
            GlobalScope.launch {
                service.insertEvent(viewEvent)
            }
        }
    }

    /**
     * Mutates the caller's map. Group properties go in first and video attributes second, so on a
     * shared key the video's value wins. The merged map becomes the event's property set.
     */
    fun logStartedWatching(video: Video?, group: Group?, hashMap: HashMap<String, Any?>) {
        if (group != null) {
            hashMap.putAll(buildGroupProperties("", group))
        }

        if (video != null) {
            hashMap.putAll(video.toVideoAttributes())
        }
        AnalyticsManager.logEvent("started_watching_clip", hashMap)
    }

    /**
     * Merges the same way as logStartedWatching, under the stopped event name.
     */
    fun logStoppedWatching(video: Video?, group: Group?, hashMap: HashMap<String, Any?>) {
        if (group != null) {
            hashMap.putAll(buildGroupProperties("", group))
        }

        if (video != null) {
            hashMap.putAll(video.toVideoAttributes())
        }
        AnalyticsManager.logEvent("stopped_watching_clip", hashMap)
    }
}
