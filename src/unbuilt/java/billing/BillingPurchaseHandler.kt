/*
 * Processes purchases returned by the billing client and recovers acknowledgments that did not
 * complete. handlePurchase records a purchased item in BillingManager's in-app or subscription
 * list, requests acknowledgment if needed, and consumes the item when its first product is listed
 * as consumable. retryAcknowledgment queries subscription and in-app purchases at the same time.
 * Each query gets a QueryPurchasesCallback, and the two callbacks share a countdown and a flag, so
 * the last one to finish decides whether to schedule another attempt.
 */
package billing

import android.support.v4.media.session.g_2
import callbacks.AcknowledgeCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.model.ErrorType
import state.ObservableStore
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class BillingPurchaseHandler {

    val cache = ObservableStore()

    /**
     * productType is compared with the strings the billing library uses for in-app and
     * subscription types. Any other value skips both lists but still acknowledges and consumes the
     * purchase. Without a billing client, the call is reported as SERVICE_DISCONNECTED before
     * anything is recorded.
     */
    fun handlePurchase(purchase: Purchase, productType: String) {
        val billingClient = BillingManager.billingClient
        if (billingClient == null) {
            g_2.r("Billing client is null while handling purchases")
            BillingManager.delegatingHolder?.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
            return
        }
        val state = purchase.purchaseState
        if (state == Purchase.PurchaseState.PURCHASED) {
            if (productType == "inapp") {
                BillingManager._inAppPurchases.value.add(purchase)
            } else if (productType == "subs") {
                BillingManager._subscriptionPurchases.value.add(purchase)
            }
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    AcknowledgeCallback(
                        productType, purchase,
                        this,
                        3
                    )
                )
                BillingManager.delegatingHolder?.handleBillingError(ErrorType.ACKNOWLEDGE_ERROR)
            } else {
                g_2.r("Item already acknowledged")
            }
            // Consume the purchase if it is a consumable product
            val isConsumable = BillingManager.consumableProducts.value.contains(purchase.products.first())
            // The consumable check reads only the first product, so the purchase must list at
            // least one. Consumption runs whether or not acknowledgment was requested above.
            if (isConsumable) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.consumeAsync(consumeParams, PurchaseAckListener(purchase))
            } else
                g_2.r("This purchase is not consumable")
        } else {
            g_2.r("No item purchased: ${purchase.packageName}")
            // Only PENDING is reported to delegatingHolder; any other non-purchased state is only
            // logged.
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                g_2.r("Purchase is pending, cannot acknowledge until purchased")
                BillingManager.delegatingHolder?.handleBillingError(ErrorType.ACKNOWLEDGE_WARNING)
            }
        }
    }

    fun retryAcknowledgment(retryAttempt: Int) {
        val billingClient = BillingManager.billingClient
        if (billingClient == null) {
            g_2.r("Billing client is null while fetching active purchases in retrying acknowledgment")
            BillingManager.delegatingHolder?.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
            return
        }

        // Attempts above 3 stop here. QueryPurchasesCallback only schedules a new attempt while
        // the current one is below 3, so attempts counted from 1 end at attempt 3.
        if (retryAttempt > 3) {
            g_2.r("Max retries reached for purchase acknowledgment")
            return
        }

        // Counts the two outstanding queries below. Each callback decrements it once, and the one
        // that reaches zero reads hasUnacknowledged, which either query may have set to true.
        val pendingQueries = AtomicInteger(2)
        val hasUnacknowledged = Ref.BooleanRef()
        // Fetch purchases for each product type
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            QueryPurchasesCallback(
                hasUnacknowledged,
                BillingClient.ProductType.SUBS,
                pendingQueries,
                retryAttempt,
                billingClient,
                this
            )
        )
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            QueryPurchasesCallback(
                hasUnacknowledged,
                BillingClient.ProductType.INAPP,
                pendingQueries,
                retryAttempt,
                billingClient,
                this
            )
        )
    }
}
