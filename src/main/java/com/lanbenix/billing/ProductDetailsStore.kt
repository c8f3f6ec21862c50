/*
 * Reads and writes BillingCache's shared map directly, so assigning a value here replaces every
 * cached detail at once.
 */
package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails

/**
 * The discount dialog's name for the product details: the same map that BillingCache holds.
 */
object ProductDetailsStore {
    var productDetails: Map<String, ProductDetails>
        get() = BillingCache.getInstance().productDetails
        set(value) {
            BillingCache.getInstance().productDetails = value
        }
}
