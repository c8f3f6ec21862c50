/*
 * Every call logs one new ScreenViewEvent named main through EventTracker, with no deduplication.
 */
package com.lanbenix.face.analyzer.utils

import analytics.EventTracker
import analytics.event.ScreenViewEvent
import android.app.Application

object AnalyticsHelper {
    /**
     * Records that the main screen was shown.
     */
    fun trackScreen(application: Application) {
        EventTracker.log(ScreenViewEvent("main"))
    }
}
