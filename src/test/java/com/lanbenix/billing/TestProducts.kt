package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails

/** Product details as Play would send them (Play's JSON), for tests that need prices. */
object TestProducts {
    fun phase(micros: Long, formatted: String, period: String, mode: Int) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$formatted",""" +
            """"billingPeriod":"$period","recurrenceMode":$mode,"billingCycleCount":${if (mode == 1) 0 else 1}}"""

    /** A subscription whose one offer has the given phases (the last one recurring). */
    fun subscription(id: String, vararg phases: String): ProductDetails = details(
        """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"",""" +
            """"subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"token-$id","offerTags":[],""" +
            """"pricingPhases":[${phases.joinToString(",")}]}]}"""
    )

    fun inApp(id: String, formatted: String): ProductDetails = details(
        """{"productId":"$id","type":"inapp","title":"$id","name":"$id","description":"",""" +
            """"oneTimePurchaseOfferDetails":{"priceAmountMicros":99990000,"priceCurrencyCode":"USD","formattedPrice":"$formatted"}}"""
    )

    private fun details(json: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance(json)
}
