/*
 * Keeps one BillingClient open for as long as its owner lives and, once setup succeeds, asks the
 * BillingListener which ids to load. It then fetches product details and owned purchases,
 * acknowledges and reports them, and collects past purchases. Results go both to the BillingCache
 * singleton and to three LiveData streams. A launched purchase parks its PurchaseListener until
 * Play's single update for it arrives. setBillingListener has to be called before setup finishes,
 * because the setup callback reads the listener to decide what to load.
 */
package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanbenix.billing.BillingCache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Play Billing for one activity: connects when the activity is created, loads the product details
 * and the owned purchases into BillingCache, buys, and disconnects when the activity is destroyed.
 * Where Play does not answer (no Play Store here) the connection reports an error and everything
 * stays unpaid.
 */
class BillingActivityLifeCycle(
    private val activity: Activity,
    application: Application
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Passed to each purchase() call; the class calls at most one of its two methods for that
     * launch.
     */
    interface PurchaseListener {
        fun onPurchaseCancelled()

        fun onPurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?)
    }

    /**
     * Built with this object as the purchase listener, so every purchase update from Play, whether
     * launched here or not, reaches onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Supplies the product ids and receives readiness, errors and owned purchases; when it is
     * null, nothing is loaded after setup.
     */
    private var billingListener: BillingListener? = null
    /**
     * Set only after a launch succeeds, and cleared as soon as Play's update arrives.
     */
    private var purchaseListener: PurchaseListener? = null

    /**
     * Owned in-app items and subscriptions together, as refreshOwnedPurchases last published them.
     */
    private val purchases = MutableLiveData<List<Purchase>>(emptyList())
    /**
     * Past purchases of both types rebuilt from history records; each query that answers adds its
     * records to what is already held.
     */
    private val purchaseHistory = MutableLiveData<List<Purchase>>(emptyList())
    /**
     * After every successful details query this mirrors BillingCache's whole product-details map,
     * not only the ids of that query.
     */
    private val productDetailsMap = MutableLiveData<Map<String, ProductDetails>>(emptyMap())

    fun setBillingListener(listener: BillingListener) {
        billingListener = listener
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Skips a second connection attempt when the client is already ready.
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disconnect()
    }

    fun disconnect() {
        billingClient.endConnection()
    }

    fun isConnected(): Boolean = billingClient.isReady

    /**
     * The work runs on the activity's UI thread. A failed setup only reports the error and queries
     * nothing.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) = activity.runOnUiThread {
        val listener = billingListener ?: return@runOnUiThread
        if (billingResult.responseCode != BillingResponseCode.OK) {
            listener.onBillingError(billingResult.responseCode, billingResult.debugMessage)
            return@runOnUiThread
        }
        listener.onBillingReady()
        // The four requests that follow answer independently, and their order of arrival is not
        // fixed.
        loadProductDetails(listener.getSubscriptionIds(), ProductType.SUBS)
        loadProductDetails(listener.getProductIds(), ProductType.INAPP)
        refreshOwnedPurchases()
        loadPurchaseHistory()
    }

    override fun onBillingServiceDisconnected() {
        billingListener?.onBillingDisconnected()
    }

    /**
     * An empty id list sends no query. A failure is reported with Play's code when it came from a
     * BillingException, otherwise with ERROR.
     */
    private fun loadProductDetails(ids: List<String>, type: String) {
        if (ids.isEmpty()) return
        queryProductDetailsList(ids, type).subscribe({}, { error ->
            val code = (error as? BillingException)?.responseCode ?: BillingResponseCode.ERROR
            billingListener?.onBillingError(code, error.message ?: "")
        })
    }

    /** Reads the owned in-app items and subscriptions, then publishes them together. */
    private fun refreshOwnedPurchases() {
        // The subscription query starts only after the in-app query has succeeded, so both lists
        // are published in one step; a failure in either reports an error and publishes nothing.
        queryOwned(ProductType.INAPP) { inApp ->
            queryOwned(ProductType.SUBS) { subs ->
                val owned = inApp + subs
                BillingCache.getInstance().setPurchases(owned)
                purchases.postValue(owned)
                // Only PURCHASED items that are not yet acknowledged are sent to Play; pending
                // ones wait for a later refresh.
                owned.forEach { acknowledge(it) }
                billingListener?.onPurchasesUpdated(owned)
            }
        }
    }

    /**
     * onResult is called only on OK; otherwise the error goes to the listener and the caller's
     * chain stops there.
     */
    private fun queryOwned(type: String, onResult: (List<Purchase>) -> Unit) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type).build()
        ) { result, list ->
            if (result.responseCode == BillingResponseCode.OK) {
                onResult(list)
            } else {
                billingListener?.onBillingError(result.responseCode, result.debugMessage)
            }
        }
    }

    /**
     * Uses the deprecated history query. Each type answers separately and appends its records, so
     * once both have answered the list holds both types in arrival order.
     */
    @Suppress("DEPRECATION")
    private fun loadPurchaseHistory() {
        listOf(ProductType.INAPP, ProductType.SUBS).forEach { type ->
            billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(type).build()
            ) { result, records ->
                if (result.responseCode == BillingResponseCode.OK && records != null) {
                    // Each record is rebuilt from its JSON and signature, so the history has the
                    // same Purchase type as the owned list.
                    val past = records.map { Purchase(it.originalJson, it.signature) }
                    purchaseHistory.postValue(purchaseHistory.value.orEmpty() + past)
                }
            }
        }
    }

    /**
     * The result of the acknowledgement is ignored.
     */
    private fun acknowledge(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) return
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) {}
    }

    /** Starts Play's purchase flow; the listener hears the outcome. */
    fun purchase(productDetails: ProductDetails, listener: PurchaseListener) {
        // A subscription sends its first offer's token; in-app products have no subscription
        // offers and send none.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        // On OK the listener waits for onPurchasesUpdated. On any other code it hears the failure
        // at once, with a null list, and is not kept.
        if (result.responseCode == BillingResponseCode.OK) {
            purchaseListener = listener
        } else {
            listener.onPurchaseResult(result, null)
        }
    }

    /**
     * The pending listener is taken and cleared first, so it hears only one outcome. A cancel
     * reaches it as onPurchaseCancelled and reloads nothing. Any OK update, even one no launch
     * here asked for, rereads all owned purchases, which also acknowledges new ones.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val listener = purchaseListener
        purchaseListener = null
        if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            listener?.onPurchaseCancelled()
            return
        }
        if (billingResult.responseCode == BillingResponseCode.OK) refreshOwnedPurchases()
        listener?.onPurchaseResult(billingResult, purchases)
    }

    /** Consumes every owned in-app item, so that it can be bought again. */
    fun consumeAll(): Completable = Completable.create { emitter ->
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
        ) { result, owned ->
            if (result.responseCode != BillingResponseCode.OK) {
                emitter.tryOnError(BillingException(result))
                return@queryPurchasesAsync
            }
            // Counts the consumes still outstanding, and only successes count down. Example: three
            // items answer OK in any order, so left goes 3, 2, 1, 0, and the third answer triggers
            // the refresh and completion.
            var left = owned.size
            // With no owned item this completes at once, and forEach then does nothing.
            if (left == 0) emitter.onComplete()
            owned.forEach { purchase ->
                billingClient.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { consumed, _ ->
                    if (consumed.responseCode != BillingResponseCode.OK) {
                        // The first failed consume ends the Completable with its code; tryOnError
                        // drops any later errors once it has ended.
                        emitter.tryOnError(BillingException(consumed))
                    } else if (--left == 0) {
                        refreshOwnedPurchases()
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    /**
     * Fails with NoSuchElementException when Play returns no details for that id.
     */
    fun queryProductDetails(type: String, id: String): Single<ProductDetails> =
        queryProductDetailsList(listOf(id), type).map { list ->
            list.firstOrNull { it.productId == id } ?: throw NoSuchElementException(id)
        }

    /**
     * Cold: each subscription sends a new query. On success the details are merged into
     * BillingCache, and the whole cache map is posted before the Single succeeds.
     */
    fun queryProductDetailsList(ids: List<String>, type: String): Single<List<ProductDetails>> =
        Single.create { emitter ->
            val products = ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build()
            ) { result, details ->
                if (result.responseCode == BillingResponseCode.OK) {
                    BillingCache.getInstance().putProductDetails(details)
                    productDetailsMap.postValue(BillingCache.getInstance().productDetails)
                    emitter.onSuccess(details)
                } else {
                    emitter.tryOnError(BillingException(result))
                }
            }
        }

    /** The ISO-8601 period of the free phase (for example "P3D"), or "" when there is none. */
    fun getFreeTrialPeriod(productDetails: ProductDetails): String =
        productDetails.subscriptionOfferDetails.orEmpty()
            .flatMap { it.pricingPhases.pricingPhaseList }
            .firstOrNull { it.priceAmountMicros == 0L }
            ?.billingPeriod ?: ""

    /** The recurring price of the base plan, or "Unavailable". */
    fun getSubscriptionPrice(productDetails: ProductDetails): String {
        // The base plan is the offer without an offer id, otherwise the first offer; its last
        // phase is the recurring one. Example: with an intro offer priced 0.99 then 4.99 and a
        // base plan priced 4.99, the base plan is picked and its 4.99 text is returned.
        val offers = productDetails.subscriptionOfferDetails.orEmpty()
        val basePlan = offers.firstOrNull { it.offerId == null } ?: offers.firstOrNull()
        return basePlan?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: "Unavailable"
    }

    fun getPurchases(): LiveData<List<Purchase>> = purchases

    fun getPurchaseHistory(): LiveData<List<Purchase>> = purchaseHistory

    fun getProductDetailsMap(): LiveData<Map<String, ProductDetails>> = productDetailsMap

    /** True while an owned subscription is in the PURCHASED state. */
    fun hasSubscription(): Boolean {
        // Without a listener the id list is empty, so this returns false. It reads the value the
        // LiveData currently holds, which a postValue sets only once the main thread has run it.
        val ids = billingListener?.getSubscriptionIds().orEmpty()
        return purchases.value.orEmpty().any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.any { it in ids }
        }
    }

    /**
     * Keeps Play's response code, which loadProductDetails passes to onBillingError.
     */
    class BillingException(result: BillingResult) : Exception(result.debugMessage) {
        val responseCode: Int = result.responseCode
    }
}
