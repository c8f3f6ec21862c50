// Stand-in for the ads module's AdsManager (com.lanbenix.adsmodule, an ad service, not rebuilt):
// it shows no ad and calls the caller's callback at once, as a closed ad would. It never grants
// premium; isPurchased() only reports AdsConstant.isPremium.
package com.lanbenix.adsmodule

import android.app.Activity

class AdsManager private constructor() {

    fun interface AdCallback {
        fun onAdClosed()
    }

    /**
     * Rewarded or full-screen ad: none is shown; the callback runs as after a watched, closed ad.
     */
    fun showAd(activity: Activity, callback: AdCallback) {
        callback.onAdClosed()
    }

    fun showInterstitialAd(activity: Activity, callback: AdCallback) {
        callback.onAdClosed()
    }

    fun isPurchased(): Boolean = AdsConstant.isPremium

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance(): AdsManager = instance

        @JvmStatic
        fun get(): AdsManager = instance
    }
}
