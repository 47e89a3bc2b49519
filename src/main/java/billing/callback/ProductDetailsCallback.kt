package billing.callback

import android.util.Log
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Answer to one product-details query (type 1 subscriptions, 0 in-app products). The details
 * found are kept in BillingManager.productDetails; the query's signal is completed either way so
 * the billing start-up does not wait forever.
 */
class ProductDetailsCallback(
    private val done: CompletableDeferred<Unit>,
    private val type: Int,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        val kind = if (type == 1) "subscription" else "in-app"
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingHelper", "${productDetails.size} $kind products found")
            BillingManager.productDetails.addAll(productDetails)
        } else {
            Log.d("BillingHelper", "Failed to fetch $kind products: ${billingResult.debugMessage}")
        }
        done.complete(Unit)
    }
}
