/*
 * Each event is only a name; for example, ScreenViewEvent("home") is named screen_view_home.
 */
package analytics.event

open class AnalyticsEvent(val name: String)

class ResultFailedEvent : AnalyticsEvent("result_failed")

class ErrorOccurredEvent : AnalyticsEvent("error_occurred")

class ScreenViewEvent(screen: String) : AnalyticsEvent("screen_view_$screen")
