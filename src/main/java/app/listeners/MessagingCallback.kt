package app.listeners

import android.util.Log
import android.view.View
import app.databinding.CategoryChipsBinding
import billing.BillingManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.videodownloader.presentation.fragment.onboarding.SplashFragment
import com.funsol.iap.billing.model.ErrorType
import com.google.android.material.chip.ChipGroup
import com.google.android.ump.FormError
import premium.PremiumState

/**
 * Shared callback object (the decompiler placed it in Firebase's package as E_2); [kind] selects the
 * role [target] plays:
 * - 3: checked-change listener of the category chips (target: the CategoryChipsBinding): the
 *   clear-selection button is on while a chip is checked;
 * - 7: the splash's consent continuation (target: the SplashFragment): once the consent step has
 *   ended, with or without an error, the splash goes on loading its ads and progress;
 * - 11: purchases listener of the Play Billing client (target: the Funsol billing helper): purchases
 *   are acknowledged and only then recorded as premium.
 */
class MessagingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ChipGroup.OnCheckedChangeListener, PurchasesUpdatedListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        val binding = target as CategoryChipsBinding
        val anyChecked = checkedId != View.NO_ID
        binding.categoryClearSelection.isSelected = anyChecked
        binding.categoryClearSelection.isEnabled = anyChecked
    }

    /** Kind 7: the consent form was dismissed or the consent information could not be updated. */
    fun onConsentFinished(formError: FormError?) {
        val fragment = target as SplashFragment
        if (formError != null) {
            Log.w("SPLASH_FRAGMENT", "consent: ${formError.errorCode} ${formError.message}")
        }
        // Nothing happens once the fragment has left its activity.
        if (fragment.activity != null) {
            fragment.startFragment(fragment.progress)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (purchase.isAcknowledged) {
                            recordPurchase()
                        } else {
                            val params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            BillingManager.billingClient?.acknowledgePurchase(params) { result ->
                                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                    recordPurchase()
                                } else {
                                    BillingManager.delegatingHolder?.handleBillingError(ErrorType.ACKNOWLEDGE_ERROR)
                                }
                            }
                        }
                    }
                }
            }
            // 1 is BillingResponseCode.USER_CANCELED.
            1 ->
                BillingManager.delegatingHolder?.handleBillingError(ErrorType.USER_CANCELED)
            else -> PremiumState.log("Purchase failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    /** An acknowledged purchase: premium is saved and the purchases are logged. */
    private fun recordPurchase() {
        PremiumState.savePremium()
        BillingManager.taggedHolder?.logBillingPurchases()
    }
}
