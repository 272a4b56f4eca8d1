/*
 * Keeps one process-wide feed ad list, which is null until assigned.
 */
package app.faq

import com.cyderen.base.data.models.banner.FeedAdWidgetData

class FeedAdCache {
    companion object {
        var feedAds: List<FeedAdWidgetData>? = null
    }
}
