/*
 * Checks the Spanned price texts built from Play price strings and micros amounts: which words are
 * struck through, which are bold, and how the weekly price is derived. Two small extensions read
 * back the text under each span, so the asserts compare plain strings. The default locale is
 * forced to US for each test and restored afterwards, because the numbers are formatted with it.
 * PlayStore.catalogue supplies the product details that priceParts and introOffer read.
 */
package com.lanbenix.billing.ext

import android.app.Application
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.billing.PlayStore
import java.util.Locale

/** The price lines of the paywalls and the discount dialog, built from Play's prices. */
@RunWith(RobolectricTestRunner::class)
class PriceSpansTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Captured before init changes it, so restoreLocale can put back the JVM's real default.
     */
    private val locale = Locale.getDefault()

    init {
        Locale.setDefault(Locale.US)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * With T as Any it returns the text of every span, so an empty list means there are no spans
     * of any kind.
     */
    private inline fun <reified T> Spanned.spanned(): List<String> =
        getSpans(0, length, T::class.java).map { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

    private fun Spanned.bold() = getSpans(0, length, StyleSpan::class.java)
        .filter { it.style == Typeface.BOLD }
        .map { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

    @Test
    fun saleAndYearlyLinesStrikeTheOldPriceAndDivideTheYearBy52() {
        // Micros are millionths of the currency unit: 52_000_000 is $52.00, and 52.00 spread over
        // 52 weeks gives the $1.00 weekly line. The weekly figure comes from the micros, not from
        // the $19.99 string.
        val (weekly, sale) = app.buildSalePriceSpans("$39.99", "$19.99", 52_000_000L to "USD")
        assert(weekly.toString().contains("$1.00 / week")) { weekly }
        assertEquals(emptyList<String>(), weekly.spanned<Any>())
        assertEquals(listOf("$39.99"), sale.spanned<StrikethroughSpan>())
        assertEquals(listOf("/ year"), sale.bold())

        val yearly = app.buildYearlyPriceSpans("$52.00", 52_000_000L to "USD")
        val lines = yearly.toString().split("\n")
        assertEquals(2, lines.size)
        assert(lines[0].contains("$1.00 / week")) { lines[0] }
        // On the second line the struck price is twice the yearly one: $104.00 against $52.00.
        assert(lines[1].contains("$104.00 $52.00 / year")) { lines[1] }
        assertEquals(listOf("$104.00"), yearly.spanned<StrikethroughSpan>())
    }

    @Test
    fun trialTextBoldsTheFreeDaysThenGivesThePrice() {
        val text = app.buildTrialPriceText("$4.99", 3)
        val lines = text.toString().split("\n")
        assert(lines[0].contains("3 days free trial")) { lines[0] }
        assertEquals("then $4.99 / week", lines[1])
        // Bold covers exactly the whole first line and nothing on the second.
        assertEquals(listOf(lines[0]), text.bold())
        assertEquals(listOf("$9.99"), app.buildStrikethroughPrice("$9.99").spanned<StrikethroughSpan>())
    }

    @Test
    fun theIntroPhaseIsTheSalePriceAndTheRecurringPhaseTheRegularOne() {
        val discount = PlayStore.catalogue.getValue("pro_yearly_discount")
        // priceParts puts the intro, or sale, phase first and the recurring phase second.
        // introOffer gives the intro price as micros with its currency code.
        assertEquals("$19.99" to "$39.99", discount.priceParts())
        assertEquals(19_990_000L to "USD", discount.introOffer())

        val trialOnly = PlayStore.catalogue.getValue("pro_weekly_14")
        // With no paid intro phase, both parts are the recurring price and introOffer is null. The
        // product "premium" also gives one price twice.
        assertEquals("$4.99" to "$4.99", trialOnly.priceParts())
        assertNull(trialOnly.introOffer())
        assertEquals("$99.99" to "$99.99", PlayStore.catalogue.getValue("premium").priceParts())
    }

    @Test
    fun legalLinksOpenTermsAndPrivacy() {
        val opened = mutableListOf<String>()
        val text = makeLegalLinks("Read the Terms and the Privacy.", "Terms", "Privacy", 0,
            { opened += "terms" }, { opened += "privacy" })
        val view = TextView(app)
        // Spans are clicked in text order, so the callbacks must fire for terms first, then
        // privacy.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .forEach { it.onClick(view) }
        assertEquals(listOf("terms", "privacy"), opened)
        // The spans are sorted by position so the comparison does not rest on the order getSpans
        // returns them in.
        assertEquals(listOf("Terms", "Privacy"), text.spanned<ClickableSpan>().sortedBy { text.indexOf(it) })
    }
}
