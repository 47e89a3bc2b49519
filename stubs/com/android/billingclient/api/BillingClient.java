// Stand-in for Google Play Billing's BillingClient (Play Billing is not served). The store is always
// unpaid: the connection succeeds, product and purchase queries answer OK with empty lists, nothing
// can be acknowledged or consumed, and a purchase flow is refused as BILLING_UNAVAILABLE. Every
// answer arrives on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

/**
 * Only the listener from the builder is kept, and every request ignores its params and posts a
 * fixed answer. ready turns true in startConnection before any answer arrives and never goes false
 * again.
 */
public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(
                new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        post(() -> listener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        post(() -> listener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing was purchased.")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        post(() -> listener.onConsumeResponse(
                new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing was purchased."),
                params.getPurchaseToken()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Purchases cannot be completed in this build.");
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even when no listener is set or enablePendingPurchases was never called, unlike
         * Play Billing, which throws in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
