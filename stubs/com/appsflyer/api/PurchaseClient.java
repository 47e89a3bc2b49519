// Stand-in for AppsFlyer's purchase connector (not served; the served af-android-sdk 6.12.2 lacks it). It
// reports purchases to AppsFlyer; here nothing is bought, so it only logs that it observes.
package com.appsflyer.api;

import android.content.Context;
import android.util.Log;
import java.util.List;
import java.util.Map;

public final class PurchaseClient {
    /** Extra event data for new subscription purchases. */
    public interface SubscriptionPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<?> purchases);
    }

    /** Extra event data for new in-app purchases. */
    public interface InAppPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<?> purchases);
    }

    private final Store store;

    private PurchaseClient(Store store) {
        this.store = store;
    }

    public void startObservingTransactions() {
        Log.i("PurchaseClient", "observing " + store + " transactions");
    }

    public static final class Builder {
        private final Store store;

        public Builder(Context context, Store store) {
            this.store = store;
        }

        public Builder logSubscriptions(boolean log) { return this; }

        public Builder autoLogInApps(boolean log) { return this; }

        public Builder setSandbox(boolean sandbox) { return this; }

        public Builder setSubscriptionPurchaseEventDataSource(SubscriptionPurchaseEventDataSource source) { return this; }

        public Builder setInAppPurchaseEventDataSource(InAppPurchaseEventDataSource source) { return this; }

        public PurchaseClient build() { return new PurchaseClient(store); }
    }
}
