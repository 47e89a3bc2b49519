package app.switcher

import com.appsflyer.api.PurchaseClient

// One class serving several callback roles; [kind] selects which behaviour applies. Its other roles were
// copies of library internals (Crashlytics report readers, Firebase transport and installations factories,
// ExoPlayer track-group bundles, a window-insets padding listener) that nothing in the app creates; the real
// libraries hold them. What the app creates it for is the purchase connector's data sources (kinds 14, 15).
class MultiTypeHandler(@JvmField val kind: Int) : PurchaseClient.SubscriptionPurchaseEventDataSource, PurchaseClient.InAppPurchaseEventDataSource {

    /**
     * Both branches report no purchase data.
     */
    override fun onNewPurchases(purchases: List<*>): Map<String, Any> = when (kind) {
        14 -> { emptyMap<String, Any>() }
        else -> { emptyMap<String, Any>() }
    }

}
