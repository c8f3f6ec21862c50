package com.lanbenix.face.analyzer.ui.purchase

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.R
import com.lanbenix.billing.TestProducts
import com.lanbenix.billing.TestProducts.phase
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.billing.view.TimerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import premium.PremiumPrefs
import java.util.concurrent.TimeUnit

/**
 * The sale screen on BaseBillingActivity. Play's product details are put in the cache by the
 * tests (Play does not answer here); a purchase exists only where a test sets one.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    private val cache = BillingCache.getInstance()

    @Before
    fun playProducts() {
        cache.putProductDetails(
            listOf(
                TestProducts.subscription(
                    "pro_yearly_discount", phase(19_990_000, "$19.99", "P1Y", 2), phase(39_990_000, "$39.99", "P1Y", 1)
                ),
                TestProducts.subscription("pro_yearly", phase(39_990_000, "$39.99", "P1Y", 1)),
                TestProducts.subscription("pro_weekly_14", phase(0, "Free", "P3D", 2), phase(4_990_000, "$4.99", "P1W", 1)),
                TestProducts.inApp("premium", "$99.99")
            )
        )
    }

    @After
    fun forget() {
        cache.productDetails = emptyMap()
        cache.setPurchases(emptyList())
    }

    private fun open(): Pair<SubscriptionActivity, Dialog> {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity to ShadowDialog.getLatestDialog()
    }

    private fun TimerView.shown() = children.joinToString("") { (it as TextView).text }

    @Test
    fun theDiscountDialogCountsDownTheLimitedOfferAndBuyingEndsUnpaid() {
        val (activity, dialog) = open()
        assertTrue(dialog.isShowing)
        val timer = dialog.findViewById<TimerView>(R.id.timerView)
        assertEquals("72:00:00", timer.shown())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("71:59:59", timer.shown())
        assertTrue(dialog.findViewById<TextView>(R.id.subtitleText3).text.contains("$39.99"))
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue(root.children.any { it is GiftBoxFloatingView })

        dialog.findViewById<View>(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(PremiumPrefs.isPremium(activity))
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.closeImage).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertFalse(PremiumPrefs.isPremium(activity))
    }

    @Test
    fun aPurchaseTheTestSetsUnlocksPremiumAndClosesTheDialog() {
        cache.setPurchases(
            listOf(Purchase("""{"productId":"pro_yearly_discount","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", ""))
        )
        val (activity, dialog) = open()
        dialog.findViewById<View>(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(PremiumPrefs.isPremium(activity))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun trialDaysCountOnlyTheDaysOfTheFreePhaseAndPricesFallBackToUnavailable() {
        val (activity, _) = open()
        assertEquals("$4.99", activity.findViewById<TextView>(R.id.priceText).text.toString())
        val trial = activity.findViewById<TextView>(R.id.trialText).text.toString()
        assertTrue(trial, trial.contains("3 days free trial") && trial.endsWith("then $4.99 / week"))
        for ((period, days) in listOf("P3D" to 3, "P1W" to 7, "P1W3D" to 10, "P1M" to 0)) {
            cache.putProductDetails(
                listOf(TestProducts.subscription("pro_weekly_14", phase(0, "Free", period, 2), phase(4_990_000, "$4.99", "P1W", 1)))
            )
            assertEquals(period, days, activity.getFreeTrialDays("pro_weekly_14"))
        }
        assertEquals(0, activity.getFreeTrialDays("pro_yearly"))
        assertEquals(0, activity.getFreeTrialDays("pro_weekly"))

        assertEquals("Unavailable", activity.getPriceText(null))
        assertEquals("$99.99", activity.getPriceText(cache.getProductDetails("premium")))
        assertEquals("$39.99", activity.getPriceText(cache.getProductDetails("pro_yearly")))
    }
}
