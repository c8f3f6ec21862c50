/*
 * Gives activities a shared billing layer over BillingActivityLifeCycle. initBillingLifeCycle
 * creates the lifecycle object and registers this activity as its listener, and restorePurchases
 * attaches it to the activity's lifecycle. Nearly every other method delegates to that object, so
 * initBillingLifeCycle must run first. Premium status is read from the process-wide BillingCache
 * by checking five known product ids. Purchases start in launchPurchase, whose result handler
 * rechecks the cache, records premium in PremiumPrefs and AdsConstant, closes any open discount
 * dialog and then calls the onPurchaseComplete hook.
 */
package com.lanbenix.face.analyzer.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lanbenix.adsmodule.AdsConstant;
import com.lanbenix.adsmodule.AdsManager;
import com.lanbenix.billing.BillingCache;
import com.lanbenix.billing.billing.BillingActivityLifeCycle;
import com.lanbenix.billing.billing.BillingListener;
import com.lanbenix.billing.dialog.DiscountDialog;
import com.lanbenix.face.analyzer.extension.ActivityUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import premium.PremiumPrefs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBillingActivity<T extends ViewBinding, V extends BaseViewModel> extends BaseActivity<T, V> implements BillingListener {

    /**
     * getProductIds reports SKU_PREMIUM as the one-time product and getSubscriptionIds reports the
     * other four as subscriptions, while isPremium checks all five.
     */
    public static final String SKU_PRO_WEEKLY = "pro_weekly";
    public static final String SKU_PRO_YEARLY = "pro_yearly";
    public static final String SKU_PREMIUM = "premium";
    public static final String SKU_PRO_WEEKLY_14 = "pro_weekly_14";
    public static final String SKU_PRO_YEARLY_DISCOUNT = "pro_yearly_discount";
    /**
     * Null until initBillingLifeCycle runs, and every delegating method below dereferences it.
     */
    public BillingActivityLifeCycle billingLifeCycle;
    /**
     * Set by showDiscountDialog and kept so that a successful purchase can dismiss it.
     */
    public DiscountDialog discountDialog = null;

    /**
     * Called after every purchase result, successful or not, and empty here so subclasses can
     * react.
     */
    public void onPurchaseComplete() {

    }

    /**
     * True when any one of the five ids is purchased according to the shared BillingCache, so this
     * reads cached state rather than querying the billing service.
     */
    public static boolean isPremium() {
        return BillingCache.getInstance().isPurchased(SKU_PRO_WEEKLY)
                || BillingCache.getInstance().isPurchased(SKU_PRO_YEARLY)
                || BillingCache.getInstance().isPurchased(SKU_PRO_WEEKLY_14)
                || BillingCache.getInstance().isPurchased(SKU_PRO_YEARLY_DISCOUNT)
                || BillingCache.getInstance().isPurchased(SKU_PREMIUM);
    }

    public static void onPremiumUnlocked() {

    }

    /**
     * The lifecycle's purchase call reports back to the listener with either a result or a
     * cancellation.
     */
    public void registerPurchaseListener(final ProductDetails selectedProductDetails, final BillingActivityLifeCycle.PurchaseListener listener) {
        this.billingLifeCycle.purchase(selectedProductDetails, listener);
    }

    public void disconnectBilling() {
        billingLifeCycle.disconnect();
    }

    @NotNull
    @Override
    public List<String> getProductIds() {
        return Collections.singletonList(SKU_PREMIUM);
    }

    @NotNull
    @Override
    public List<String> getSubscriptionIds() {

        return Arrays.asList(SKU_PRO_WEEKLY, SKU_PRO_WEEKLY_14, SKU_PRO_YEARLY, SKU_PRO_YEARLY_DISCOUNT);
    }

    /**
     * The listener callbacks below do nothing here, so subclasses override the ones they need.
     */
    @Override
    public void refreshPurchases() {

    }

    @Override
    public void onBillingReady() {

    }

    @Override
    public void onBillingError(int errorCode, @NotNull String message) {

    }

    @Override
    public void onPurchasesUpdated(@NotNull List<? extends Purchase> purchases) {

    }

    @Override
    public void onBillingDisconnected() {

    }

    @Override
    public void initBillingLifeCycle() {
        // Registering this activity as the billing listener sends billing events to the callbacks
        // above and to any subclass overrides.
        billingLifeCycle = new BillingActivityLifeCycle(this, this.getApplication());
        billingLifeCycle.setBillingListener(this);
    }

    @Override
    public void restorePurchases() {
        // Attaches the billing lifecycle as an observer, so it receives this activity's lifecycle
        // events.
        this.getLifecycle().addObserver(billingLifeCycle);
    }

    public void showDiscountDialog() {
        // Skips the dialog when ActivityUtils reports that this activity cannot show one.
        if (!ActivityUtils.canShowDialog(this)) return;
        // The dialog offers the discounted yearly product, and its two callbacks either start that
        // purchase or fall back to showPremiumPrompt.
        discountDialog =
                new DiscountDialog(
                        this,
                        SKU_PRO_YEARLY_DISCOUNT,
                        this::purchaseDiscountProduct,
                        this::showPremiumPrompt);
        discountDialog.show();
    }

    @SuppressLint("AutoDispose")
    public void consumeAllPurchases() {
        // consumeAll runs on the io scheduler while results are observed on the main thread, so
        // the Toast in each callback runs on the UI thread.
        this.billingLifeCycle
                .consumeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                Toast.makeText(BaseBillingActivity.this, "Consuming...", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                                Toast.makeText(
                                        BaseBillingActivity.this, "Consume all product Complete.", Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(BaseBillingActivity.this, "Consume Error Occur", Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Looks up cached details for productId and parses the lifecycle's free-trial period string as
     * an ISO-8601 period, using java.time on API 26 and above and the threetenbp classes below it.
     * Only the days field is returned, so P3D gives 3, P1W gives 7 and P1M gives 0. Missing
     * details or an empty period string give 0.
     */
    public int getFreeTrialDays(String productId) {
        ProductDetails productDetails = BillingCache.getInstance().getProductDetails(productId);
        if (productDetails != null) {
            String formattedPeriod = billingLifeCycle.getFreeTrialPeriod(productDetails);
            StringBuilder str = new StringBuilder();
            str.append(("getFreeTrialDays: "));
            str.append((formattedPeriod));
            if (!TextUtils.isEmpty(formattedPeriod)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    java.time.Period p = java.time.Period.parse(formattedPeriod);
                    return p.getDays();
                } else {
                    org.threeten.bp.Period p1 = org.threeten.bp
                            .Period.parse(formattedPeriod);
                    return p1.getDays();
                }
            }
        }
        return 0;
    }

    public LiveData<List<Purchase>> getPurchasesLiveData() {
        return billingLifeCycle.getPurchases();
    }

    /**
     * Null details, or a one-time product without offer details, give "Unavailable". Products of
     * type "inapp" use their one-time formatted price, and every other type is priced by the
     * lifecycle as a subscription.
     */
    public String getPriceText(ProductDetails productDetails) {
        if (productDetails == null) {
            return "Unavailable";
        }
        if (productDetails.getProductType().equals("inapp")) {
            ProductDetails.OneTimePurchaseOfferDetails p = productDetails.getOneTimePurchaseOfferDetails();
            if (p != null) {
                return p.getFormattedPrice();
            } else {
                return "Unavailable";
            }
        } else {
            return billingLifeCycle.getSubscriptionPrice(productDetails);
        }
    }

    public Single<ProductDetails> queryPurchase(String productType, String productId) {
        return billingLifeCycle.queryProductDetails(productType, productId);
    }

    public Single<List<ProductDetails>> queryProductDetailsList(List<String> ids, String type) {
        return billingLifeCycle.queryProductDetailsList(ids, type);
    }

    public LiveData<Map<String, ProductDetails>> getProductDetailsLiveData() {
        return billingLifeCycle.getProductDetailsMap();
    }

    public LiveData<List<Purchase>> getPurchaseHistoryLiveData() {
        return billingLifeCycle.getPurchaseHistory();
    }

    public boolean isBillingConnected() {
        return billingLifeCycle.isConnected();
    }

    public boolean hasActiveSubscription() {
        return billingLifeCycle.hasSubscription();
    }

    /**
     * Does nothing when selectedProductDetails is null, as happens when the cache holds no details
     * for the requested id.
     */
    protected void launchPurchase(final ProductDetails selectedProductDetails) {
        if (selectedProductDetails != null) {
            registerPurchaseListener(
                    selectedProductDetails,
                    new BillingActivityLifeCycle.PurchaseListener() {
                        @Override
                        public void onPurchaseCancelled() {

                        }

                        @Override
                        public void onPurchaseResult(@NonNull BillingResult billingResult, @Nullable List<? extends Purchase> purchases) {
                            // Premium is decided by re-reading BillingCache through isPremium
                            // rather than from billingResult. When it is true, the flag is stored
                            // in preferences and in AdsConstant and an open discount dialog is
                            // closed.
                            if (isPremium()) {
                                PremiumPrefs.setPremium(BaseBillingActivity.this, true);
                                AdsConstant.isPremium = true;
                                if (discountDialog != null && discountDialog.isShowing())
                                    discountDialog.dismiss();
                            }
                            onPurchaseComplete();
                        }
                    });
        }
    }

    /**
     * The Unit return type lets this be passed as a Kotlin function reference, as
     * showDiscountDialog does, and the value returned is null.
     */
    public final Unit purchaseDiscountProduct() {
        launchPurchase(BillingCache.getInstance().getProductDetails(SKU_PRO_YEARLY_DISCOUNT));
        return null;
    }


    public final Unit showPremiumPrompt() {
        // Shows an ad through AdsManager with onPremiumUnlocked, which is empty here, as its
        // callback, and returns null as the Unit value.
        AdsManager.getInstance().showAd(this, BaseBillingActivity::onPremiumUnlocked);
        return null;
    }

}
