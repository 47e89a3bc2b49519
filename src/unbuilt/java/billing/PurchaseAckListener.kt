package billing

import android.content.Intent
import android.support.v4.media.session.g_2
import androidx.work.A_2
import app.dispatch.PreferenceStore
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.funsol.iap.billing.model.ErrorType
import logging.DebugLog
import premium.PremiumState

/**
 * Handles both the acknowledge and consume responses for one purchase. Only an OK response code
 * counts as success.
 */
class PurchaseAckListener(
    private val purchase: Purchase
) : AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            g_2.r("Purchase acknowledged: ${purchase.products.first()}")
            BillingManager.taggedHolder?.logBillingPurchases()
            // Premium is saved only when delegatingHolder is set. holder.owner must be a
            // PreferenceStore or the cast throws.
            BillingManager.delegatingHolder?.let { holder ->
                A_2.v(purchase)
                PremiumState.log("onPurchaseAcknowledged: user started free trial, shared prefs value set to true")
                PremiumState.savePremium(holder.owner as PreferenceStore)
                // With a main screen registered, it is replaced by OnboardingActivity. Its
                // activity must be a MainActivity or the cast throws.
                PremiumState.mainScreen?.let {
                    val activity = it.activity as MainActivity
                    activity.finish()
                    activity.startActivity(Intent(activity, OnboardingActivity::class.java))
                }
            }
        } else {
            g_2.r("Failed to acknowledge purchase: ${billingResult.debugMessage} (code: ${billingResult.responseCode})")
        }
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            g_2.r("Purchase consumed")
            if (BillingManager.delegatingHolder != null) {
                val purchaseInfo = A_2.v(purchase)
                DebugLog.log("logBilling: ", "onPurchaseConsumed: ${purchaseInfo.productId}", "BillingUtils")
            }
        } else {
            g_2.r("Failed to consume purchase: ${result.debugMessage} (code: ${result.responseCode})")
            // Only a failed consume reaches the holder. A failed acknowledge is only logged.
            BillingManager.delegatingHolder?.handleBillingError(ErrorType.CONSUME_ERROR)
        }
    }
}
