// Stand-in for Google Play Billing's PurchasesUpdatedListener (Play Billing is not served). It only
// ever hears that a purchase flow could not be completed, with no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
