/*
 * Checks the Get Pro screen opened from the main drawer, with PlayStore answering the billing
 * calls. It covers the plan list and prices, a purchase that ends without premium, row rebinding
 * in the feature adapter, and the failure dialog when the billing service is switched off.
 * openFromDrawer is the shared entry: it builds MainActivity, fires the drawer item, builds
 * GetProActivity from the captured intent and idles the main looper so billing callbacks land.
 * PlayStore keeps its state across tests in one JVM, so the @After reset restores its default
 * answers.
 */
package com.lanbenix.face.analyzer.ui.purchase

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.binding.MainScreenBinding3
import app.res.AppResources
import app.ui.binding.SettingsBinding
import com.lanbenix.billing.ui.ProFeatureAdapter
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import premium.PremiumPrefs
import standin.billing.PlayStore

/**
 * Get Pro from the main screen's drawer, answered by the Play Store stand-in: the plans with their
 * prices, a purchase that the user backs out of, and the request-failed dialog where Play is away.
 */
@RunWith(RobolectricTestRunner::class)
class GetProActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test, even a failed one, so a serviceAvailable of false cannot leak into
     * the next test.
     */
    @After
    fun playStoreAnswersAgain() = PlayStore.reset()

    private fun openFromDrawer(): GetProActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainScreenBinding3.bind is given the drawer layout's parent as its root, which is how
        // this helper reaches navigationView.
        val binding = MainScreenBinding3.bind(main.findViewById<View>(AppResources.Ids.drawerLayout).parent as View)
        binding.navigationView.menu.performIdentifierAction(R.id.nav_pro, 0)
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(GetProActivity::class.java.name, intent.component!!.className)
        val getPro = Robolectric.buildActivity(GetProActivity::class.java, intent).setup().get()
        // Idling lets the billing connection and product-detail callbacks posted to the main
        // looper run, so prices, or the error dialog, are in place before the test looks.
        ShadowLooper.idleMainLooper()
        return getPro
    }

    @Test
    fun getProListsPlansWithPricesAndFeaturesAndContinueEndsUnpaid() {
        val getPro = openFromDrawer()
        // The content frame's first child is the screen root; SettingsBinding binds it to expose
        // the plan radios, the feature list and the buttons.
        val screen = SettingsBinding.bind(getPro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The adapter counts seven rows; the rows' own content is checked in the next test.
        assertEquals(7, screen.itemList.adapter!!.itemCount)
        assertTrue(screen.firstRadio.text.contains("$39.99"))
        assertTrue(screen.secondRadio.text.toString(), screen.secondRadio.text.contains("3 days free trial"))
        assertEquals("Lifetime: $99.99", screen.labelText5.text.toString())

        screen.secondRadio.performClick()
        // Choosing the second plan, the one whose text carries the trial, must turn toggleSwitch
        // on.
        assertTrue(screen.toggleSwitch.isChecked)
        // saveButton starts the purchase. PlayStore has no purchase queued, so the flow ends
        // unpaid: all three premium checks stay false, no dialog is shown and the screen stays
        // open.
        screen.saveButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(getPro.isPurchased())
        assertFalse(PremiumPrefs.isPremium(getPro))
        assertFalse(ActivityUtils.isPremium(getPro))
        assertTrue(ShadowDialog.getLatestDialog() == null && !getPro.isFinishing)
    }

    /** A row holder that showed a non-free feature, then the header, shows a free feature as its own. */
    @Test
    fun aRecycledRowShowsItsOwnFeature() {
        val getPro = openFromDrawer()
        val list = SettingsBinding.bind(getPro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).itemList
        // createViewHolder with view type 0 makes a holder outside the list's own recycling, so
        // the test decides exactly which items are bound and in what order.
        val row = (list.adapter as ProFeatureAdapter).createViewHolder(list, 0)
        val features = getPro.getProFeatures()
        // Binding index 3, then 0, then 1 replays recycling. Each bind must reset what the
        // previous one set: index 0 leaves textFirst empty, and index 1 hides textSecond and
        // textThird while showing both images.
        row.bind(features[3], 3)
        row.bind(features[0], 0)
        assertEquals("", row.binding.textFirst.text.toString())
        row.bind(features[1], 1)
        with(row.binding) {
            assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), listOf(textSecond, imageFirst, textThird, imageSecond).map { it.visibility })
            // createdFromResId confirms that the first image was loaded from header_check.
            assertEquals(R.drawable.header_check, shadowOf(imageFirst.drawable).createdFromResId)
        }
    }

    @Test
    fun withoutPlayTheRequestFailedDialogClosesTheScreen() {
        // Set before openFromDrawer, because the billing connection is attempted while the screen
        // is being set up.
        PlayStore.serviceAvailable = false
        val getPro = openFromDrawer()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            getPro.getString(R.string.msg_request_failed_payment),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )

        // The positive button closes the dialog and finishes the screen; idling runs the posted
        // work before isFinishing is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(getPro.isFinishing)
    }
}
