/*
 * Builds the paywall from SettingsBinding and opens its own BillingClient. Once connected, it
 * fills a product-details map and an owned-purchases list from Play. Each details answer redraws
 * the three price labels from the map, and each owned-purchases answer can set the premium flag in
 * PremiumPrefs. Subclasses supply the product ids and feature rows. The radio group and the trial
 * switch are kept in step, so the save button buys whichever plan is checked, and a launched
 * flow's outcome arrives through the client's listener.
 */
package com.lanbenix.billing.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SettingsBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.buildTrialPriceText
import com.lanbenix.billing.ext.buildYearlyPriceSpans
import com.lanbenix.billing.ext.makeLegalLinks
import com.lanbenix.billing.ext.openPrivacyPolicy
import com.lanbenix.billing.ext.openTerms
import org.threeten.bp.Period
import premium.PremiumPrefs

/**
 * The billing module's paywall: a yearly plan and a weekly plan with its free trial (the switch
 * picks the trial plan), the lifetime item, and the feature table. It talks to Play Billing
 * itself; where Play does not answer, onBillingError is called and nothing is owned.
 */
abstract class YearlyPurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Queried as subscriptions; isPurchased also checks these ids.
     */
    abstract fun getSubscriptionIds(): List<String>

    /**
     * The first id is the lifetime item behind labelText5.
     */
    abstract fun getInAppProductIds(): List<String>

    /**
     * The plan bought when the second radio, and so the trial switch, is on.
     */
    abstract fun getWeeklyProductId(): String

    abstract fun getYearlyProductId(): String

    /**
     * Rows of the feature table, set once in onCreate.
     */
    abstract fun getProFeatures(): List<ProFeature>

    /**
     * Receives every failed setup, query and launch; does nothing unless overridden.
     */
    open fun onBillingError(code: Int, message: String) {}

    override fun onBillingServiceDisconnected() {}

    /**
     * Hook that runs after the client's own listener has merged a successful purchase into owned.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {}

    protected lateinit var binding: SettingsBinding
    private lateinit var billingClient: BillingClient
    /**
     * Maps productId to details, filled by both queries; bindPrices reads it, and buy needs an
     * entry before it can launch.
     */
    private val productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * The combined owned list that isPurchased checks.
     */
    private var owned: List<Purchase> = emptyList()
    /**
     * The latest owned list for each product type, so one type's answer replaces only its own
     * part.
     */
    private val ownedByType = mutableMapOf<String, List<Purchase>>()

    /** True when Play reports one of this screen's products as bought (not pending). */
    fun isPurchased(): Boolean {
        val ids = getSubscriptionIds() + getInAppProductIds()
        return owned.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.any { it in ids }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = ProFeatureAdapter().apply { setItems(getProFeatures()) }
        binding.backImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The radio group and the switch drive each other. Setting a button to the state it
        // already has fires no further change, so the pair settles after one round.
        binding.choiceGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.toggleSwitch.isChecked = checkedId == binding.secondRadio.id
        }
        binding.toggleSwitch.setOnCheckedChangeListener { _, trial ->
            (if (trial) binding.secondRadio else binding.firstRadio).isChecked = true
        }
        // Starts on the yearly plan with the switch off.
        binding.firstRadio.isChecked = true
        binding.saveButton.setOnClickListener {
            buy(if (binding.secondRadio.isChecked) getWeeklyProductId() else getYearlyProductId())
        }
        // Nothing happens when the subclass lists no in-app id.
        binding.labelText5.setOnClickListener { getInAppProductIds().firstOrNull()?.let { buy(it) } }
        val terms = getString(R.string.lb_terms)
        val privacy = getString(R.string.lb_privacy_policy)
        binding.labelText7.text = makeLegalLinks(
            getString(R.string.legal_text, terms, privacy), terms, privacy, 0,
            { openTerms() }, { openPrivacyPolicy() }
        )
        binding.labelText7.movementMethod = LinkMovementMethod.getInstance()
        // Drawn before billing answers, so every label shows the unavailable text until details
        // arrive.
        bindPrices()

        billingClient = BillingClient.newBuilder(this)
            .setListener { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK && purchases != null) owned(owned + purchases)
                onPurchasesUpdated(result, purchases)
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The connection result arrives at onBillingSetupFinished.
        billingClient.startConnection(this)
    }

    override fun onDestroy() {
        billingClient.endConnection()
        super.onDestroy()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) = runOnUiThread {
        if (billingResult.responseCode != BillingResponseCode.OK) {
            onBillingError(billingResult.responseCode, billingResult.debugMessage)
            return@runOnUiThread
        }
        queryDetails(getSubscriptionIds(), ProductType.SUBS)
        queryDetails(getInAppProductIds(), ProductType.INAPP)
        // The two owned queries answer separately, and each answer rebuilds owned from every type
        // answered so far.
        listOf(ProductType.SUBS, ProductType.INAPP).forEach { type ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build()
            ) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) {
                    ownedByType[type] = purchases
                    owned(ownedByType.values.flatten())
                } else {
                    onBillingError(result.responseCode, result.debugMessage)
                }
            }
        }
    }

    private fun owned(purchases: List<Purchase>) {
        owned = purchases
        // This only ever sets premium; a missing purchase never clears a flag set earlier.
        if (isPurchased()) PremiumPrefs.setPremium(this, true)
    }

    /**
     * An empty id list sends no query.
     */
    private fun queryDetails(ids: List<String>, type: String) {
        if (ids.isEmpty()) return
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, details ->
            if (result.responseCode == BillingResponseCode.OK) {
                // The map and the labels are updated on the UI thread.
                runOnUiThread {
                    details.forEach { productDetails[it.productId] = it }
                    bindPrices()
                }
            } else {
                onBillingError(result.responseCode, result.debugMessage)
            }
        }
    }

    private fun bindPrices() {
        val unavailable = getString(R.string.billing_unavailable)
        // The yearly label uses the recurring phase of the base plan.
        val yearly = productDetails[getYearlyProductId()]?.regularPhase()
        binding.firstRadio.text = yearly?.let {
            buildYearlyPriceSpans(it.formattedPrice, it.priceAmountMicros to it.priceCurrencyCode)
        } ?: unavailable
        val weeklyDetails = productDetails[getWeeklyProductId()]
        val weekly = weeklyDetails?.regularPhase()?.formattedPrice ?: unavailable
        // Trial length in days, from the first free phase. Example: "P3D" gives 3, "P1W" parses as
        // 7 days, a period in months gives 0 days, and no free phase gives 0. Only a positive
        // count adds the trial text.
        val trialDays = weeklyDetails?.subscriptionOfferDetails.orEmpty()
            .flatMap { it.pricingPhases.pricingPhaseList }
            .firstOrNull { it.priceAmountMicros == 0L }
            ?.let { Period.parse(it.billingPeriod).days } ?: 0
        binding.secondRadio.text = if (trialDays > 0) buildTrialPriceText(weekly, trialDays) else weekly
        // The lifetime price is the one-time offer of the first in-app id.
        binding.labelText5.text = getString(
            R.string.billing_lifetime_price,
            getInAppProductIds().firstOrNull()
                ?.let { productDetails[it]?.oneTimePurchaseOfferDetails?.formattedPrice } ?: unavailable
        )
    }

    /**
     * The base plan is the offer without an offer id, otherwise the first offer; its last phase
     * holds the recurring price.
     */
    private fun ProductDetails.regularPhase(): ProductDetails.PricingPhase? =
        subscriptionOfferDetails.orEmpty()
            .let { offers -> offers.firstOrNull { it.offerId == null } ?: offers.firstOrNull() }
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()

    private fun buy(productId: String) {
        // Does nothing until this product's details have loaded.
        val details = productDetails[productId] ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions send the first offer's token; in-app items have none.
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val result = billingClient.launchBillingFlow(
            this, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        // Only launch failures are handled here; the outcome of a launched flow reaches the
        // client's listener.
        if (result.responseCode != BillingResponseCode.OK) onBillingError(result.responseCode, result.debugMessage)
    }
}
