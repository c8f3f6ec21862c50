/*
 * Exercises SubscriptionActivity opened from the main screen's footer image, with BillingCache and
 * PlayStore supplying product details and purchases. open builds the main screen, clicks image8,
 * builds the subscription screen from the captured intent and idles the looper; after that, the
 * latest dialog is the discount offer. BillingCache is a process-wide singleton and PlayStore
 * keeps its own state, so @After empties both, or one test's details and purchases would show up
 * in the next. Tests read the timer, prices and trial text from the views, and call
 * getFreeTrialDays and getPriceText directly.
 */
package com.lanbenix.face.analyzer.ui.purchase

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import android.view.MotionEvent
import app.binding.MainScreenBinding3
import app.res.AppResources
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.R
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.billing.view.TimerView
import com.lanbenix.face.analyzer.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import premium.PremiumPrefs
import standin.billing.PlayStore
import java.util.concurrent.TimeUnit

/**
 * The sale screen on BaseBillingActivity, answered by the Play Store stand-in: its prices, and
 * no purchase unless a test adds one.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    /**
     * getInstance returns the shared cache that the activity also reads, so clearing it here
     * clears what the screen saw.
     */
    private val cache = BillingCache.getInstance()

    @After
    fun forget() {
        cache.productDetails = emptyMap()
        cache.setPurchases(emptyList())
        PlayStore.reset()
    }

    /** From the main screen's footer picture, as a user opens it. */
    private fun open(): Pair<SubscriptionActivity, Dialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainScreenBinding3.bind(main.findViewById<View>(AppResources.Ids.drawerLayout).parent as View).image8.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The latest dialog is read after idling, so a dialog shown from a posted callback is the
        // one returned.
        return activity to ShadowDialog.getLatestDialog()
    }

    /**
     * Joins the text of every child in order, so the asserts see the timer as one string such as
     * 72:00:00. A child that is not a TextView throws ClassCastException.
     */
    private fun TimerView.shown() = children.joinToString("") { (it as TextView).text }

    @Test
    fun theDiscountDialogCountsDownTheLimitedOfferBuyingEndsUnpaidAndTheGiftBoxReopensIt() {
        val (activity, dialog) = open()
        assertTrue(dialog.isShowing)
        val timer = dialog.findViewById<TimerView>(R.id.timerView)
        assertEquals("72:00:00", timer.shown())
        // Moving the looper clock on by one second fires one tick, turning 72:00:00 into 71:59:59:
        // the countdown starts at 72 hours and steps once per second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("71:59:59", timer.shown())
        assertTrue(dialog.findViewById<TextView>(R.id.subtitleText3).text.contains("$39.99"))
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // single needs exactly one GiftBoxFloatingView among the root's direct children; none, or
        // two, fails the test.
        val giftBox = root.children.single { it is GiftBoxFloatingView }

        // With no purchase queued, buying leaves premium off and the dialog open.
        dialog.findViewById<View>(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(PremiumPrefs.isPremium(activity))
        assertTrue(dialog.isShowing)

        // closeImage closes the offer without buying.
        dialog.findViewById<View>(R.id.closeImage).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertFalse(PremiumPrefs.isPremium(activity))

        // A down and an up at the same point and the same event time make a tap. The gift box must
        // then open a new discount dialog, not the closed one.
        giftBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        giftBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPurchaseTheTestSetsUnlocksPremiumAndClosesTheDialog() {
        // Queued before open, so when actionButton starts the flow PlayStore answers with a
        // pro_yearly_discount purchase; that turns premium on and closes the dialog.
        PlayStore.addPurchase("pro_yearly_discount")
        val (activity, dialog) = open()
        dialog.findViewById<View>(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(PremiumPrefs.isPremium(activity))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun trialDaysComeFromTheFreePhaseAndPricesFallBackToUnavailable() {
        val (activity, _) = open()
        // The weekly plan's price. Its trial text gets the day count from the free phase, 3 days
        // for pro_weekly_14, and ends with the recurring weekly price.
        assertEquals("$4.99", activity.findViewById<TextView>(R.id.priceText).text.toString())
        val trial = activity.findViewById<TextView>(R.id.trialText).text.toString()
        assertTrue(trial, trial.contains("3 days free trial") && trial.endsWith("then $4.99 / week"))
        assertEquals(3, activity.getFreeTrialDays("pro_weekly_14"))
        // pro_yearly has no free phase, so it has 0 trial days.
        assertEquals(0, activity.getFreeTrialDays("pro_yearly"))

        // getPriceText turns missing details (null) into Unavailable; otherwise it gives the
        // formatted price, as for the one-time premium and the yearly plan.
        assertEquals("Unavailable", activity.getPriceText(null))
        assertEquals("$99.99", activity.getPriceText(cache.getProductDetails("premium")))
        assertEquals("$39.99", activity.getPriceText(cache.getProductDetails("pro_yearly")))
    }
}
