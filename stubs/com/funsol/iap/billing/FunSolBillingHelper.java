// Stand-in for the Funsol billing helper (com.funsol.iap.billing.FunSolBillingHelper; the library is
// not served). The user is always unpaid: no purchase is ever found, no price is known, and a
// purchase flow is refused. The premium check in the app stays in force.
package com.funsol.iap.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.funsol.iap.billing.model.ProductPriceInfo;

public final class FunSolBillingHelper {
    private final Context context;

    public FunSolBillingHelper(Context context) {
        this.context = context;
    }

    /** True when an active subscription or in-app purchase was found: never, here. */
    public boolean isPremiumUser() {
        return false;
    }

    /** The price of a subscription base plan (and offer); null, as no product details are known. */
    public ProductPriceInfo getProductPriceByKey(String basePlanId, String offerId) {
        return null;
    }

    /** Starts the purchase flow of a subscription base plan and offer; refused here. */
    public void subscribe(Activity activity, String basePlanId, String offerId) {
        Log.i("FunSolBillingHelper", "subscribe refused (billing unavailable): " + basePlanId + " " + offerId);
    }
}
