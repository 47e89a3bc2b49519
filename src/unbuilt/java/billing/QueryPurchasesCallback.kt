/*
 * Handles one purchase-query result during a round of acknowledgment retries. Entries that are
 * purchased but not acknowledged are acknowledged again through PurchaseAckListener. They are also
 * flagged in a boolean shared with the other query of the same round. Whichever callback finishes
 * last schedules the next round, after three seconds, if either query found such purchases.
 */
package billing

import android.support.v4.media.session.g_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class QueryPurchasesCallback(
    private val hasUnacknowledgedPurchases: Ref.BooleanRef,
    private val productType: String,
    private val pendingQueries: AtomicInteger,
    private val retryAttempt: Int,
    private val billingClient: BillingClient,
    private val manager: BillingPurchaseHandler
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult, purchases: MutableList<Purchase>
    ) {
        // A failed query skips the purchase scan but still reaches the countdown below, so the
        // round is never left waiting for it.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val unacknowledgedPurchases = purchases.filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        !it.isAcknowledged
            }
            if (unacknowledgedPurchases.isNotEmpty()) {
                hasUnacknowledgedPurchases.element = true
                g_2.r("${unacknowledgedPurchases.size} $productType purchases found that are not acknowledged yet")
                // Acknowledging unacknowledged purchases
                for (purchase in unacknowledgedPurchases) {
                    g_2.r("$productType unacknowledged purchase: ${purchase.products.first()}")
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, PurchaseAckListener(purchase))
                }
            } else {
                g_2.r("No unacknowledged purchases found for $productType")
            }
        }

        // Check if all queries have completed
        if (pendingQueries.decrementAndGet() == 0 && hasUnacknowledgedPurchases.element) {
            // If there are unacknowledged purchases, retry acknowledgment after a delay
            if (retryAttempt < 3) {
                // Example: a round started with retryAttempt 2 that finds unacknowledged purchases
                // launches round 3. If round 3 finds them again, it schedules nothing, since 3 is
                // not below 3.
                g_2.r("Retrying acknowledgment... attempt $retryAttempt")
                // A new scope is created for each retry, so the delayed call is not tied to the
                // caller's lifecycle.
                CoroutineScope(A7.T_2.b).launch {
                    delay(3000) // Wait for 3 seconds before retrying
                    manager.retryAcknowledgment(retryAttempt + 1)
                }
            }
        }
    }
}
