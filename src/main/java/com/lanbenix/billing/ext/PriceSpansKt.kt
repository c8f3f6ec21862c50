/*
 * Builds styled Spannable text for billing price and legal labels. Price amounts arrive either as
 * preformatted strings or as micros with a currency code, which are formatted with the
 * default-locale currency NumberFormat. The result fills a localized string template, is wrapped
 * by BidiFormatter, and then gets strikethrough, bold or clickable spans at the first match found
 * by indexOf. In the price builders a failed match is caught and printed, so the text is shown
 * unstyled. No state is shared between calls.
 */
package com.lanbenix.billing.ext

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.BidiFormatter
import com.lanbenix.billing.ResourceIds.StringIds
import java.text.NumberFormat
import java.util.Currency

/**
 * Returns the weekly price line, a newline, then the yearly line, in which a struck-through price
 * at twice the micros amount is followed by priceText. For example, 29,990,000 micros becomes
 * 29.99, so 59.98 is crossed out and the weekly figure is 29.99/52 ≈ 0.5767, shown as 0.58 in USD.
 */
fun Context.buildYearlyPriceSpans(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    // first: price in micros, second: currency code
    val (priceAmountMicros, priceCurrencyCode) = priceAndCurrency
    val format = NumberFormat.getCurrencyInstance()
    // Currency.getInstance throws IllegalArgumentException for an unknown code, and nothing here
    // catches it.
    format.currency = Currency.getInstance(priceCurrencyCode)
    val price = format.format((priceAmountMicros / 1000000.0) * 2)
    val weeklyPriceString = format.format((priceAmountMicros / 1000000.0) / 52)

    val displayPriceWeekly = getString(StringIds.bl_price_per_week, weeklyPriceString)
    val displayPriceWeeklyBidi =
        BidiFormatter.getInstance().unicodeWrap(displayPriceWeekly)
    val displayPrice = getString(StringIds.bl_sale_price_yearly, price, priceText)
    val priceBidi = BidiFormatter.getInstance().unicodeWrap(displayPrice)
    val spannable =
        SpannableString(priceBidi).apply {
            // Cross out price
            val indexPrice = priceBidi.indexOf(price)
            try {
                setSpan(
                    StrikethroughSpan(),
                    indexPrice,
                    indexPrice + price.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

            val off = getString(StringIds.bl_year)
            // The first occurrence of the year label is bolded. The same -1 fallback applies when
            // the template does not contain it.
            val indexOff = priceBidi.indexOf(off)
            try {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOff,
                    indexOff + off.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }

    // Appending a Spanned to SpannableStringBuilder keeps its spans, and valueOf copies them into
    // the returned SpannableString.
    spannable.let { text ->
        return SpannableStringBuilder(displayPriceWeeklyBidi)
            .append("\n")
            .append(text)
            .let {
                SpannableString.valueOf(it)
            }
    }
}

fun Context.buildTrialPriceText(
    priceText: String,
    freeTrialDays: Int
): Spannable {
    // The bolded first line covers the whole wrapped string. Its range always fits, even for an
    // empty string (0..0).
    val displayPrice = getString(StringIds.bl_free_trial_days, freeTrialDays)
    val displayPriceBidi = BidiFormatter.getInstance().unicodeWrap(displayPrice)
    val spannable =
        SpannableString(displayPriceBidi).apply {
            try {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    displayPriceBidi.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }

    val freeTrialPrice = getString(StringIds.bl_price_weekly_trial_then)
    // The template is read raw and filled with String.format under the default locale. Unlike the
    // first line, this second line is neither bidi-wrapped nor styled.
    val trialPriceText = String.format(freeTrialPrice, priceText)
    spannable.let {
        return SpannableStringBuilder(spannable)
            .append("\n")
            .append(trialPriceText).let {
                SpannableString.valueOf(it)
            }
    }
}

fun Context.buildStrikethroughPrice(
    priceText: String
): Spannable {
    // The template is filled directly, without BidiFormatter, and the strikethrough spans the
    // whole result.
    val displayPrice = getString(StringIds.bl_original_price, priceText)

    // cross out the whole price text
    return SpannableString(displayPrice).apply {
        try {
            setSpan(
                StrikethroughSpan(),
                0,
                displayPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}

fun makeLegalLinks(
    text: String,
    termsText: String,
    privacyText: String,
    linkColor: Int,
    onOpenTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
): SpannableString {
    val spannableString = SpannableString(text)

    val termsSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onOpenTerms.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super.updateDrawState already applies the paint's link color. A linkColor of 0
                // therefore keeps that default, which also means a fully transparent color cannot
                // be requested.
                if (linkColor != 0) ds.color = linkColor
                ds.isUnderlineText = true
            }
        }

    val privacySpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onOpenPrivacyPolicy.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (linkColor != 0) ds.color = linkColor
                ds.isUnderlineText = true
            }
        }

    // text must contain termsText and privacyText. Otherwise indexOf gives -1 and setSpan throws,
    // because nothing here catches it.
    val termsIndex = text.indexOf(termsText)
    // Only the first occurrence of each phrase becomes clickable. Each span calls only its own
    // callback.
    spannableString.setSpan(
        termsSpan,
        termsIndex,
        termsIndex + termsText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val privacyIndex = text.indexOf(privacyText)
    spannableString.setSpan(
        privacySpan,
        privacyIndex,
        privacyIndex + privacyText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableString
}

/**
 * Unlike buildYearlyPriceSpans, this returns the weekly line and the yearly line separately. The
 * weekly figure comes from the sale micros, and the original price is crossed out as given,
 * without doubling. For example, a sale of 19,990,000 micros gives 19.99/52 ≈ 0.3844, shown as
 * 0.38.
 */
fun Context.buildSalePriceSpans(
    originalPrice: String,
    salePrice: String,
    salePriceAndCurrency: Pair<Long, String>
): Pair<Spannable, Spannable> {
    // first: price in micros, second: currency code
    val (priceAmountMicros, priceCurrencyCode) = salePriceAndCurrency
    val format = NumberFormat.getCurrencyInstance()
    format.currency = Currency.getInstance(priceCurrencyCode)
    val weeklyPriceString = format.format((priceAmountMicros / 1000000.0) / 52)
    val displayPriceWeekly = getString(StringIds.bl_price_per_week, weeklyPriceString)
    val displayPriceWeeklyBidi =
        BidiFormatter.getInstance().unicodeWrap(displayPriceWeekly)

    val priceText = getString(StringIds.bl_sale_price_yearly, originalPrice, salePrice)
    val priceTextBidi = BidiFormatter.getInstance().unicodeWrap(priceText)
    val spannable = SpannableString(priceTextBidi).apply {
        // Cross out price
        val indexPrice = priceTextBidi.indexOf(originalPrice)
        try {
            setSpan(
                StrikethroughSpan(),
                indexPrice,
                indexPrice + originalPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        val off = getString(StringIds.bl_year)
        val indexOff = priceTextBidi.indexOf(off)
        try {
            setSpan(
                StyleSpan(Typeface.BOLD),
                indexOff,
                indexOff + off.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    // The weekly line is returned without any spans.
    val salePriceWeekly = SpannableString(displayPriceWeeklyBidi)

    return salePriceWeekly to spannable
}
