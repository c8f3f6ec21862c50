/*
 * Time helpers built on the local calendar, plus price text read from Play product details and
 * links to the app's privacy screen. Prices come from an offer's pricing phases: the last phase is
 * the regular price, and an earlier paid phase is the intro.
 */
package com.lanbenix.billing.ext

import android.content.Context
import android.content.Intent
import com.android.billingclient.api.ProductDetails
import java.util.Calendar

/** Milliseconds from now until endMillis; zero or less once it has passed. */
fun remainingMillis(endMillis: Long): Long = endMillis - System.currentTimeMillis()

/** Local midnight that starts the day; month is 1-based. */
fun startOfDayMillis(year: Int, month: Int, day: Int): Long =
    Calendar.getInstance().run {
        // clear() zeroes every field, milliseconds included, so the result is exactly local
        // midnight.
        clear()
        set(year, month - 1, day, 0, 0, 0)
        timeInMillis
    }

/** The last millisecond of the day (the next local midnight less 1 ms); month is 1-based. */
fun endOfDayMillis(year: Int, month: Int, day: Int): Long =
    Calendar.getInstance().run {
        clear()
        set(year, month - 1, day, 0, 0, 0)
        // Adding a day rolls over month and year ends, and lands on the next local midnight even
        // on a 23- or 25-hour day.
        add(Calendar.DAY_OF_MONTH, 1)
        timeInMillis - 1
    }

/** The discounted first phase of a subscription offer: paid, and followed by the regular phase. */
private fun ProductDetails.introPhase(): ProductDetails.PricingPhase? =
    subscriptionOfferDetails.orEmpty().firstNotNullOfOrNull { offer ->
        offer.pricingPhases.pricingPhaseList.dropLast(1).firstOrNull { it.priceAmountMicros > 0 }
    }

/** (sale price, regular price) as Play formats them; both the regular price without an intro offer. */
fun ProductDetails.priceParts(): Pair<String, String> {
    // One-time products have no phases, so the sale price and the regular price are the same text.
    oneTimePurchaseOfferDetails?.let { return it.formattedPrice to it.formattedPrice }
    // The regular price is the last phase of the first offer that has phases. Example: phases free
    // P3D, 0.99, 4.99 give 0.99 as the sale price and 4.99 as the regular price, since introPhase
    // skips the free phase. The text is empty when there are no offers.
    val regular = subscriptionOfferDetails.orEmpty()
        .firstNotNullOfOrNull { it.pricingPhases.pricingPhaseList.lastOrNull() }?.formattedPrice ?: ""
    return (introPhase()?.formattedPrice ?: regular) to regular
}

/** (price in micros, currency code) of the intro offer, or null when there is none. */
fun ProductDetails.introOffer(): Pair<Long, String>? =
    introPhase()?.let { it.priceAmountMicros to it.priceCurrencyCode }

/** No terms page or address is in the app: the terms link opens the in-app privacy policy page. */
fun Context.openTerms() = openPrivacyPolicy()

/** Opens the app's own privacy policy screen. */
fun Context.openPrivacyPolicy() {
    // The activity is named by its class string; FLAG_ACTIVITY_NEW_TASK lets a Context that is not
    // an activity start it.
    startActivity(
        Intent().setClassName(this, "com.lanbenix.face.analyzer.ui.privacy.PrivacyPolicyActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
