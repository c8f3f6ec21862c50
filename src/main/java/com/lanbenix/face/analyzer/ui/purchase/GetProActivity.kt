/*
 * Configures a purchase screen on top of YearlyPurchaseActivity by supplying its subscription and
 * in-app product ids, the weekly and yearly ids, and the feature rows to display. Billing
 * callbacks from the base class are handled here. A billing error opens a dialog that can't be
 * dismissed and whose OK button closes the screen. A purchase update that finds the user purchased
 * sets the ads module's shared flag and shows a thank-you toast. Back presses go through a
 * callback registered in onCreate, which shows an interstitial ad before closing for users who are
 * not premium.
 */
package com.lanbenix.face.analyzer.ui.purchase

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdsManager
import com.lanbenix.adsmodule.AdsConstant
import com.lanbenix.billing.ui.ProFeature
import com.lanbenix.billing.ui.YearlyPurchaseActivity
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.extension.addBackPressCallback
import res.R

class GetProActivity : YearlyPurchaseActivity() {
    override fun getSubscriptionIds(): List<String> {
        return listOf(
            "pro_yearly",
            "pro_weekly",
            "pro_weekly_14",
            "pro_yearly_discount",
        )
    }

    override fun getInAppProductIds(): List<String> = listOf("premium")

    /**
     * The weekly id is the "_14" variant rather than "pro_weekly", although both ids appear in the
     * subscription list above.
     */
    override fun getWeeklyProductId(): String = "pro_weekly_14"
    override fun getYearlyProductId(): String {
        return "pro_yearly"
    }

    /**
     * Each entry takes an icon resource, a title resource and a flag; only the second and third
     * entries pass true.
     */
    override fun getProFeatures(): List<ProFeature> =
        listOf(
            ProFeature(0, 0, false), // Blank item without icon or title
            ProFeature(R.drawable.ic_pro_ads, R.string.get_pro_title_ad_free, true),
            ProFeature(
                R.drawable.ic_pro_please,
                R.string.get_pro_title_remove_limit,
                true,
            ),
            ProFeature(R.drawable.ic_pro_update, R.string.get_pro_title_new_contest, false),
            ProFeature(R.drawable.ic_pro_forever, R.string.get_pro_title_use_forever, false),
            ProFeature(R.drawable.ic_pro_cloud, R.string.txt_auto_save, false),
            ProFeature(R.drawable.ic_pro_log, R.string.get_pro_title_more_feature, false),
        )

    /**
     * Every billing error leads to the same exit dialog, whatever its code; the code and message
     * are not shown to the user.
     */
    override fun onBillingError(
        code: Int,
        message: String,
    ) {
        showExitDialog()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        val activity = this
        // Purchase state comes from the inherited isPurchased(), and the purchases argument is not
        // read, so a null list changes nothing here.
        if (activity.isPurchased()) {
            // Writes the ads module's shared flag; this method does not persist it anywhere else.
            AdsConstant.isPurchased = true
            Toast.makeText(activity, R.string.txt_thanks_for_purchase, Toast.LENGTH_SHORT).show()
        }
    }

    fun showExitDialog() {
        AlertDialog
            .Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setCancelable(false)
            .setTitle(R.string.lbl_request_failed)
            .setMessage(R.string.msg_request_failed_payment)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }.create()
            .show()
    }

    /**
     * A dropped billing connection is ignored, with no dialog and no reconnect from this class.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-premium users see an ad before the screen closes
        addBackPressCallback {
            if (!ActivityUtils.isPremium(this)) {
                // finish runs inside the ad's completion callback, so the screen stays open until
                // the ad flow calls back.
                AdsManager.getInstance().showInterstitialAd(this) {
                    finish()
                }
            } else {
                finish()
            }
        }
    }
}
