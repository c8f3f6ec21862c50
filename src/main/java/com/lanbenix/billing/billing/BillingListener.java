/*
 * Declares callbacks for billing readiness, disconnection, coded errors and purchase updates, plus
 * the product and subscription id lists an implementer supplies and refresh and restore requests.
 */
package com.lanbenix.billing.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Listener for billing events.
 */
public interface BillingListener {

    void onBillingReady();

    void onBillingDisconnected();

    void onBillingError(int responseCode, @NotNull String debugMessage);

    void onPurchasesUpdated(@NotNull List<? extends Purchase> purchases);

    @NotNull
    List<String> getProductIds();

    @NotNull
    List<String> getSubscriptionIds();

    void refreshPurchases();

    void restorePurchases();
}
