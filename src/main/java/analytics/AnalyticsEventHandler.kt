/*
 * Forwards each handled event's name and properties to AnalyticsManager.logEvent.
 */
package analytics

import com.segment.analytics.Analytics

class AnalyticsEventHandler(analytics: Analytics) : EventHandler<Event> {
    override fun handle(event: Event) {
        AnalyticsManager.logEvent(event.eventName, event.properties)
    }
}
