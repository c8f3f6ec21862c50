/*
 * One shared instance keeps Play Billing's last reported state. putProductDetails merges into the
 * map, setPurchases replaces the whole list, and isPurchased reads that list.
 */
package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What Play Billing last reported: the product details by id and the owned purchases. Empty until
 * Play answers, so nothing counts as purchased by default.
 */
class BillingCache private constructor() {

    var productDetails: Map<String, ProductDetails> = emptyMap()

    private var purchases: List<Purchase> = emptyList()

    /** Only a purchase in the PURCHASED state counts; a pending one does not. */
    fun isPurchased(productId: String): Boolean =
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && productId in it.products }

    fun getProductDetails(productId: String): ProductDetails? = productDetails[productId]

    fun putProductDetails(details: List<ProductDetails>) {
        // Adding the two maps builds a new map in which an incoming detail replaces any existing
        // one with the same product id.
        productDetails = productDetails + details.associateBy { it.productId }
    }

    fun setPurchases(owned: List<Purchase>) {
        // toList makes a copy, so later changes to the caller's list do not reach the cache.
        purchases = owned.toList()
    }

    companion object {
        private val instance = BillingCache()

        @JvmStatic
        fun getInstance(): BillingCache = instance
    }
}
