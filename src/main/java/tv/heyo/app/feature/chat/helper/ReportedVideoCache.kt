/*
 * Holds a set of reported video strings, loaded once from ApiCache under reported_videos, or an
 * empty set with capacity 15 when nothing is cached.
 */
package tv.heyo.app.feature.chat.helper

import app.callback2.ApiCache

import com.google.gson.reflect.TypeToken

object ReportedVideoCache {

    // Reported videos, loaded from the cache
    @JvmField
    val reportedVideos: LinkedHashSet<String> = loadReportedVideos()

    fun loadReportedVideos(): LinkedHashSet<String> {
        return ApiCache.readCached(
            "reported_videos",
            object : TypeToken<LinkedHashSet<String>>() {}.type
        ) as LinkedHashSet<String>? ?: (LinkedHashSet(15, 0.75f))
    }
}
