/*
 * Contract for receivers of Event objects, implemented by AnalyticsEventHandler.
 */
package analytics

interface EventHandler<State> {
    fun handle(event: Event)
}
