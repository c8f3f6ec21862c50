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
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.main.MainActivity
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

/**
 * Get Pro from the main screen's drawer. No Play Store answers here: billing reports an error, the
 * screen shows its plans as unavailable and the request-failed dialog, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class GetProActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun openFromDrawer(): GetProActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = MainScreenBinding3.bind(main.findViewById<View>(AppResources.Ids.drawerLayout).parent as View)
        binding.navigationView.menu.performIdentifierAction(R.id.nav_pro, 0)
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(GetProActivity::class.java.name, intent.component!!.className)
        val getPro = Robolectric.buildActivity(GetProActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return getPro
    }

    @Test
    fun getProShowsPlansAndFeaturesThenTheRequestFailedDialogAndStaysUnpaid() {
        val getPro = openFromDrawer()
        val screen = SettingsBinding.bind(getPro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(7, screen.itemList.adapter!!.itemCount)
        val unavailable = getPro.getString(com.lanbenix.billing.R.string.billing_unavailable)
        assertEquals(unavailable, screen.firstRadio.text.toString())
        assertEquals(unavailable, screen.secondRadio.text.toString())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            getPro.getString(R.string.msg_request_failed_payment),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        assertFalse(getPro.isPurchased())
        assertFalse(PremiumPrefs.isPremium(getPro))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(getPro.isFinishing)
    }
}
