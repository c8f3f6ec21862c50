// Stand-in for the Play Store's billing service, which this host lacks. A Robolectric shadow of
// the real library's BillingClient.Builder, registered for every run in robolectric.properties,
// makes build() return PlayStoreClient, which answers the app's calls as Play answers a user who
// owns nothing: the connection succeeds, product details come from the catalogue below for the ids
// asked for, purchases and purchase history hold only what a test's own addPurchase call put
// there, and a purchase flow ends as a user who backs out (USER_CANCELED). A test may also take
// the service away (serviceAvailable = false), and its reset() undoes both.
package standin.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.util.Locale

@Implements(value = BillingClient.Builder::class, isInAndroidSdk = false)
class ShadowBillingClientBuilder {
    @RealObject
    private lateinit var builder: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        this.listener = listener
        return builder
    }

    /**
     * The library's build() also throws unless enablePendingPurchases was called; here only a
     * missing listener throws.
     */
    @Implementation
    fun build(): BillingClient =
        PlayStoreClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
}

/** The products on sale, what this user owns, and whether the service answers at all. */
object PlayStore {
    var serviceAvailable = true
    internal val owned = mutableListOf<Purchase>()

    private val weekly = phase(4_990_000, "P1W", 1)
    private val yearly = phase(39_990_000, "P1Y", 1)
    val catalogue: Map<String, ProductDetails> = listOf(
        subscription("pro_weekly", basePlan(weekly)),
        subscription("pro_weekly_14", offer("free-trial", phase(0, "P3D", 2), weekly), basePlan(weekly)),
        subscription("pro_yearly", basePlan(yearly)),
        subscription("pro_yearly_discount", offer("intro", phase(19_990_000, "P1Y", 2), yearly), basePlan(yearly)),
        product("premium", ProductType.INAPP, """"oneTimePurchaseOfferDetails":{${price(99_990_000)}}"""),
    ).associateBy { it.productId }

    /** A test's purchase of a product of the catalogue, bought now and not yet acknowledged. */
    fun addPurchase(productId: String) {
        val subscription = catalogue.getValue(productId).productType == ProductType.SUBS
        // Play signs each purchase; this one's signature is empty, so a signature check against
        // the app's public key cannot pass.
        owned += Purchase(
            JSONObject().put("orderId", "GPA.${owned.size}").put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "token-$productId").put("acknowledged", false)
                .put("autoRenewing", subscription).toString(),
            ""
        )
    }

    fun reset() {
        serviceAvailable = true
        owned.clear()
    }

    internal fun ownedOf(type: String) = owned.filter { catalogue.getValue(it.products.first()).productType == type }

    /** The price fields of an offer or a phase. */
    private fun price(micros: Long) =
        """"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"${
            if (micros == 0L) "Free" else String.format(Locale.US, "$%.2f", micros / 1e6)
        }""""

    /** One pricing phase; recurrence 1 repeats for ever, 2 runs one billing cycle. */
    private fun phase(micros: Long, period: String, recurrence: Int) =
        """{${price(micros)},"billingPeriod":"$period","recurrenceMode":$recurrence,"billingCycleCount":${recurrence - 1}}"""

    private fun offer(offerId: String, vararg phases: String) =
        """{"basePlanId":"base","offerId":"$offerId","offerIdToken":"$offerId-token","offerTags":[],"pricingPhases":[${phases.joinToString(",")}]}"""

    private fun basePlan(phase: String) =
        """{"basePlanId":"base","offerIdToken":"base-token","offerTags":[],"pricingPhases":[$phase]}"""

    private fun subscription(id: String, vararg offers: String) =
        product(id, ProductType.SUBS, """"subscriptionOfferDetails":[${offers.joinToString(",")}]""")

    /** Product details as Play sends them: its JSON, read by the library's own constructor. */
    private fun product(id: String, type: String, offers: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$id","type":"$type","title":"$id","name":"$id","description":"",$offers}""")
}

/** The client that BillingClient.newBuilder(..).build() returns here; it answers on the main thread, as Play's does. */
class PlayStoreClient(private val purchasesUpdated: PurchasesUpdatedListener) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    override fun startConnection(listener: BillingClientStateListener) {
        ready = PlayStore.serviceAvailable
        val code = if (ready) BillingResponseCode.OK else BillingResponseCode.BILLING_UNAVAILABLE
        main.post { listener.onBillingSetupFinished(result(code)) }
    }

    override fun endConnection() {
        // The library's client is closed for good by endConnection, reporting
        // ConnectionState.CLOSED and refusing a later startConnection; this one reports
        // DISCONNECTED and can connect again.
        ready = false
    }

    override fun isReady() = ready

    override fun getConnectionState() = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    // 7.1.1's parameter objects hand their values out only through these accessors:
    // the products asked for, each product's id and type, the product type, the products to buy.
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // None of the queries here checks ready: the library answers SERVICE_DISCONNECTED before
        // startConnection succeeds or after endConnection, while these answer OK even when
        // serviceAvailable is false.
        @Suppress("UNCHECKED_CAST")
        val asked = params.zza() as List<QueryProductDetailsParams.Product>
        val found = asked.mapNotNull { product -> PlayStore.catalogue[product.zza()]?.takeIf { it.productType == product.zzb() } }
        main.post { listener.onProductDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = PlayStore.ownedOf(params.zza())
        main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned) }
    }

    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        // Play's history also lists the latest purchase of each product that was already consumed
        // or has expired; here consumed ones are gone, since consumeAsync removes them.
        val records = PlayStore.ownedOf(params.zza()).map { PurchaseHistoryRecord(it.originalJson, it.signature) }
        main.post { listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records) }
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        PlayStore.owned.replaceAll { purchase ->
            if (purchase.purchaseToken != params.purchaseToken) purchase
            else Purchase(JSONObject(purchase.originalJson).put("acknowledged", true).toString(), purchase.signature)
        }
        main.post { listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)) }
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        PlayStore.owned.removeAll { it.purchaseToken == params.purchaseToken }
        main.post { listener.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken) }
    }

    /** An owned product can't be bought again; any other purchase flow ends with the user backing out. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = (params.zzh().first() as BillingFlowParams.ProductDetailsParams).zza().productId
        // As with the queries, readiness is not checked; the library would answer
        // SERVICE_DISCONNECTED.
        if (PlayStore.owned.any { productId in it.products }) return result(BillingResponseCode.ITEM_ALREADY_OWNED)
        main.post { purchasesUpdated.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    /**
     * The library answers each of the calls below; here each one throws
     * UnsupportedOperationException.
     */
    private fun notCalled(): Nothing = throw UnsupportedOperationException("the app does not call this")

    override fun isFeatureSupported(feature: String): BillingResult = notCalled()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = notCalled()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = notCalled()
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = notCalled()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) { notCalled() }
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) { notCalled() }
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) { notCalled() }
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) { notCalled() }
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) { notCalled() }
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) { notCalled() }
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) { notCalled() }
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) { notCalled() }
}
