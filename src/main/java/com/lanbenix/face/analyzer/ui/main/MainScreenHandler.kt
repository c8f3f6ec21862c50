/*
 * Reports a screen view through AnalyticsHelper only when the stored preferences allow tracking.
 * The preference is read again on every call, so a change takes effect at the next call.
 */
package com.lanbenix.face.analyzer.ui.main

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.extension.getPreferences
import com.lanbenix.face.analyzer.utils.AnalyticsHelper

class MainScreenHandler(val input: BaseInput.MainInput) : BaseViewModel(input) {

    fun trackIfEnabled() {
        val pref = getPreferences(input.application)
        if (pref.isTrackingEnabled()) {
            AnalyticsHelper.trackScreen(input.application)
        }
    }
}
