/*
 * Shows a countdown sale dialog for one product. show() stores the show time, asks SaleOffers for
 * the active stage and its end, then binds prices from ProductDetailsStore and styles the reused
 * view for that stage. It then builds a non-cancelable AlertDialog from the shared builder. When
 * the timer ends or the close image is tapped, control goes to dismissDialog, which acts only
 * while the host Activity is alive.
 */
package com.lanbenix.billing.dialog

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.ProductDetails
import com.lanbenix.billing.ProductDetailsStore
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.buildSalePriceSpans
import com.lanbenix.billing.ext.introOffer
import com.lanbenix.billing.ext.makeLegalLinks
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTerms
import com.lanbenix.billing.ext.priceParts
import com.lanbenix.billing.ext.remainingMillis
import com.lanbenix.billing.ext.setAspectRatio
import com.lanbenix.billing.ext.setVerticalBias
import com.bumptech.glide.Glide
import app.ui.binding.TimerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import premium.PremiumPrefs
import app.sale.SaleOffers
import app.sale.SaleStage

class DiscountDialog(
    private val context: Context,
    private val productId: String,
    private val purchaseCallback: () -> Unit,
    private val userDismissCallback: () -> Unit
) {
    /**
     * Inflated once and reused by every show(), so it must be detached from any earlier dialog
     * before the builder reuses it.
     */
    private val binding: TimerBinding by lazy {
        TimerBinding.inflate(LayoutInflater.from(context))
    }
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null
    /**
     * Assigned, along with job, on each bindSaleStage call. The timer runs on the main dispatcher
     * within this scope.
     */
    private lateinit var uiScope: CoroutineScope
    private var job: Job? = null

    /**
     * A flag kept by this class, unlike isShowing(), which asks the dialog itself.
     */
    var isShown: Boolean = false

    init {
        dialogBuilder = AlertDialog.Builder(context)
    }

    private fun bindSaleStage(activeStage: SaleStage, remainingMillis: Long) {
        binding.closeImage.setVerticalBias(activeStage.closeButtonVerticalBias)
        binding.timerLayout.setAspectRatio(activeStage.backgroundRatio)
        binding.actionButton.setBackgroundResource(activeStage.buttonBuyBackgroundResId)
        binding.timerView.setCellBackground(activeStage.timerDigitBackgroundResId)
        binding.timerView.setTextColors(
            mainColor = activeStage.mainTextColor,
            secondaryColor = activeStage.secondaryTextColor
        )

        val requestManager = Glide.with(context)
        requestManager.load(activeStage.backgroundResId).into(binding.shieldImage)
        requestManager.load(activeStage.offImageResId).into(binding.clockImage)
        requestManager.load(activeStage.closeButtonResId).into(binding.closeImage)

        binding.timerLabel.setTextColor(activeStage.mainTextColor)
        binding.detailText.setTextColor(activeStage.mainTextColor)
        binding.subtitleText4.setTextColor(activeStage.mainTextColor)
        binding.subtitleText3.setTextColor(activeStage.mainTextColor)

        binding.titleText.setTextColor(activeStage.secondaryTextColor)
        binding.statusText.setTextColor(activeStage.secondaryTextColor)
        binding.subtitleText1.setTextColor(activeStage.secondaryTextColor)
        binding.subtitleText2.setTextColor(activeStage.secondaryTextColor)

        val terms = context.getString(R.string.lb_terms)
        val privacy = context.getString(R.string.lb_privacy_policy)
        val legalText = context.getString(R.string.legal_text, terms, privacy)
        val spannedText = makeLegalLinks(
            text = legalText,
            termsText = terms,
            privacyText = privacy,
            linkColor = activeStage.secondaryTextColor,
            onOpenTerms = { context.openTerms() },
            onOpenPrivacyPolicy = { context.openPrivacyPolicy() }
        )
        binding.subtitleText1.text = spannedText
        // Without LinkMovementMethod, the clickable spans would not respond to taps.
        binding.subtitleText1.movementMethod = LinkMovementMethod.getInstance()

        job = Job()
        uiScope = CoroutineScope(Dispatchers.Main + job!!)

        // A remaining time of zero or less hides the timer rather than starting it. The dialog
        // then stays open until the close image is tapped.
        if (remainingMillis > 0) {
            binding.timerView.startTimer(
                remainingMillis,
                uiScope,
                { dismissDialog() },
                {}
            )
        } else {
            binding.timerView.visibility = View.GONE
        }
    }

    private fun dismissDialog() {
        // When context is not an Activity, the safe cast gives null and null == false is false, so
        // nothing is dismissed. The hard cast is reached only after the safe cast succeeded.
        if (dialog != null && (context as? Activity)?.isFinishing == false && !(context as Activity).isDestroyed) {
            dialog?.dismiss()
            isShown = false
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() = dismissDialog()

    /**
     * The view goes onto the builder only once. Later calls keep that view and just detach it from
     * its old parent.
     */
    private fun showDialog() {
        dialogBuilder?.let {
            if (dialogView == null) {
                dialogView = binding.root
                it.setView(dialogView)
            }
        }
        (dialogView?.parent as ViewGroup?)?.removeView(dialogView)
        setClickListeners()
        bindProductDetails(ProductDetailsStore.productDetails)
    }

    private fun setClickListeners() {
        binding.actionButton.setOnClickListener {
            purchaseCallback.invoke()
        }
        binding.closeImage.setOnClickListener {
            userDismissCallback.invoke()
            dismissDialog()
        }
    }

    fun show() {
        // Saved before any early return, so the time is stored even when no dialog appears.
        PremiumPrefs.saveLastShown(context, System.currentTimeMillis())

        // If the map is empty, containsKey is also false, so the check returns exactly when the
        // map is empty. A non-empty map without productId continues, and the price text is left
        // unset.
        if (ProductDetailsStore.productDetails.isEmpty() &&
            ProductDetailsStore.productDetails.containsKey(
                productId
            ).not()
        ) {
            return
        }

        // Without an active sale stage the dialog is skipped and the dismiss callback runs instead
        val (activeStage, stageWithEnded) = SaleOffers.findActiveOffer(context)
        if (activeStage == null || stageWithEnded == null) {
            userDismissCallback.invoke()
            return
        }
        // This end time is passed to remainingMillis to get the countdown length.
        val endTime = stageWithEnded.second

        // showDialog also detaches the view, so a NullPointerException here still leads to a
        // single showDialog call.
        try {
            (dialogView?.parent as ViewGroup?)?.removeView(dialogView)
            showDialog()
        } catch (_: NullPointerException) {
            showDialog()
        }

        // This runs after showDialog, so stage colors are applied to price text that is already
        // bound.
        bindSaleStage(activeStage, remainingMillis(endTime))

        // Each show() creates a fresh dialog from the same builder and view.
        dialog = dialogBuilder?.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The back key and outside taps are both blocked, so only the close image or the timer can
        // dismiss.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        isShown = true
    }

    /**
     * Shows fixed literal prices, without using ProductDetailsStore.
     */
    fun bindDefaultPrice() {
        val (normalPrice, salePrice, saleInfo) = Triple("\$39.99", "\$19.99", Pair(19_000_000L, "USD"))
        val (normalText, saleText) = context.buildSalePriceSpans(
            normalPrice,
            salePrice,
            saleInfo
        )
        binding.subtitleText4.text = normalText
        binding.subtitleText3.text = saleText
    }

    private fun bindProductDetails(productDetails: Map<String, ProductDetails>) {
        val detail = productDetails[productId]
        detail?.let { pd ->
            val (saleFormatted, normalFormatted) = pd.priceParts()
            val saleInfo = pd.introOffer()
            // Without an intro offer, the previous price text is kept.
            if (saleInfo != null) {
                val (normalText, saleText) = context.buildSalePriceSpans(
                    normalFormatted,
                    saleFormatted,
                    saleInfo
                )
                binding.subtitleText4.text = normalText
                binding.subtitleText3.text = saleText
            }
        }
        // showDialog passes the store's own map, so this writes the same map back.
        ProductDetailsStore.productDetails = productDetails
    }

}
