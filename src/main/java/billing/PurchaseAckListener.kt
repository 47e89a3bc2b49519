/*
 * Reacts to the billing library's answers for one purchase, acting as both its acknowledge
 * listener and its consume listener. A successful acknowledge logs the purchase and, when
 * BillingManager.delegatingHolder is present, stores premium through PremiumState and restarts the
 * main screen into onboarding. A successful consume only logs. Only a failed consume is reported
 * to delegatingHolder as an error; a failed acknowledge is only logged.
 */
package billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.funsol.iap.billing.model.ErrorType
import premium.PremiumState

class PurchaseAckListener(
    private val purchase: Purchase
) : AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingHelper", "Purchase acknowledged: ${purchase.products.first()}")
            BillingManager.taggedHolder?.logBillingPurchases()
            // Premium is saved only when delegatingHolder is set, to the preferences PremiumState
            // holds.
            BillingManager.delegatingHolder?.let {
                PremiumState.log("onPurchaseAcknowledged: user started free trial, shared prefs value set to true")
                PremiumState.savePremium()
                PremiumState.mainScreen?.let {
                    // The cast is unchecked, so the activity held by mainScreen must be a
                    // MainActivity. Otherwise a ClassCastException is thrown after premium has
                    // already been saved.
                    val activity = it.activity as MainActivity
                    // finish() only asks for the activity to close, so the same activity can still
                    // start OnboardingActivity on the next line.
                    activity.finish()
                    activity.startActivity(Intent(activity, OnboardingActivity::class.java))
                }
            }
        } else {
            Log.d("BillingHelper", "Failed to acknowledge purchase: ${billingResult.debugMessage} (code: ${billingResult.responseCode})")
        }
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingHelper", "Purchase consumed")
            if (BillingManager.delegatingHolder != null) {
                Log.i("BillingUtils", "logBilling: onPurchaseConsumed: ${purchase.products.first()}")
            }
        } else {
            Log.d("BillingHelper", "Failed to consume purchase: ${result.debugMessage} (code: ${result.responseCode})")
            BillingManager.delegatingHolder?.handleBillingError(ErrorType.CONSUME_ERROR)
        }
    }
}
