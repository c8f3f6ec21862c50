/*
 * Runs the subscription screen on BaseBillingActivity's billing helpers. It restores purchases,
 * shows the weekly plan's price and trial, buys the weekly plan from the button, and shows the
 * yearly discount dialog. The price texts and the dialog are refreshed from the product-details
 * stream as details arrive.
 */
package com.lanbenix.face.analyzer.ui.purchase

import android.view.ViewGroup
import androidx.activity.viewModels
import app.sale.SaleOffers
import app.ui.binding.SubscriptionBinding
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.ext.buildTrialPriceText
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTerms
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.face.analyzer.base.BaseBillingActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory

/**
 * The premium offer screen on BaseBillingActivity: the weekly plan with its free trial, and the
 * discounted yearly plan in the dialog of the running sale (shown on opening, and again from the
 * floating gift box), all through the activity's billing lifecycle.
 */
class SubscriptionActivity : BaseBillingActivity<SubscriptionBinding, PurchaseViewModel>() {

    override fun getLazyBinding() = lazy { SubscriptionBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<PurchaseViewModel> {
        InputViewModelFactory(BaseInput.EmptyInput)
    }

    override fun setupInit() {
        restorePurchases()
        binding.closeButton.setOnClickListener { finish() }
        binding.termsText.setOnClickListener { openTerms() }
        binding.privacyText.setOnClickListener { openPrivacyPolicy() }
        binding.purchaseButton.setOnClickListener {
            launchPurchase(BillingCache.getInstance().getProductDetails(SKU_PRO_WEEKLY_14))
        }
        // Bound once from whatever BillingCache holds now, and again on every product-details
        // update.
        bindPrice()
        getProductDetailsLiveData().observe(this) { details ->
            bindPrice()
            // isShown != true also covers a null dialog. So once the discount product is known,
            // the dialog opens unless one is already on screen.
            if (details.containsKey(SKU_PRO_YEARLY_DISCOUNT) && discountDialog?.isShown != true) showDiscountDialog()
        }
        showDiscountDialog()
        // The floating gift box is added to the root only while the sale offer is active, and
        // tapping it opens the discount dialog again.
        if (SaleOffers.isOfferActive(this)) {
            val root = binding.root as ViewGroup
            root.addView(GiftBoxFloatingView(this, root) { showDiscountDialog() })
        }
    }

    private fun bindPrice() {
        val price = getPriceText(BillingCache.getInstance().getProductDetails(SKU_PRO_WEEKLY_14))
        binding.priceText.text = price
        val trialDays = getFreeTrialDays(SKU_PRO_WEEKLY_14)
        // With no trial (0 days), the trial line is left empty.
        binding.trialText.text = if (trialDays > 0) buildTrialPriceText(price, trialDays) else ""
    }
}
