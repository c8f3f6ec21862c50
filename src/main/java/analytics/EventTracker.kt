/*
 * Logs each event's name at debug level through Timber, under the tag Analytics.
 */
package analytics

import analytics.event.AnalyticsEvent
import timber.log.Timber

/**
 * Records analytics events in the app's log; no analytics service is attached.
 */
object EventTracker {
    fun log(event: AnalyticsEvent) {
        Timber.tag("Analytics").d(event.name)
    }
}
