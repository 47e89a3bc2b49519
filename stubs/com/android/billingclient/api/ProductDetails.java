// Stand-in for Google Play Billing's ProductDetails (Play Billing is not served). Product queries
// answer with an empty list, so no instance is ever handed to the app.
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    public abstract String getProductId();

    public abstract String getProductType();

    public abstract String getTitle();

    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract static class OneTimePurchaseOfferDetails {
        public abstract String getFormattedPrice();

        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();
    }

    public abstract static class SubscriptionOfferDetails {
        public abstract String getBasePlanId();

        public abstract String getOfferId();

        public abstract String getOfferToken();

        public abstract PricingPhases getPricingPhases();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        public abstract String getFormattedPrice();

        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();

        public abstract String getBillingPeriod();
    }
}
