package billing

import app.bridge.DelegatingHolder
import app.dispatch.TaggedHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared state of the billing flow: the Play Billing client, the product ids to query, the
 * purchases found, and the holders that report purchases and billing errors to the screens.
 * With the Play Billing stand-in no purchase is ever found, so the user stays unpaid.
 */
object BillingManager {
    @JvmField var billingClient: BillingClient? = null
    @JvmField var enabled: Boolean = false
    @JvmField var initialized: Boolean = false

    @JvmField val subscriptionIds = MutableStateFlow<MutableList<String>>(mutableListOf())
    @JvmField val inAppIds = MutableStateFlow<MutableList<String>>(mutableListOf())
    @JvmField val consumableProducts = MutableStateFlow<MutableList<String>>(mutableListOf())

    /** Product details returned by the product queries (prices for the premium screen). */
    @JvmField val productDetails: MutableList<ProductDetails> = mutableListOf()

    @JvmField val _inAppPurchases = MutableStateFlow<MutableList<Purchase>>(mutableListOf())
    @JvmField val _subscriptionPurchases = MutableStateFlow<MutableList<Purchase>>(mutableListOf())

    /** Reports billing errors (handleBillingError) and holds the activity of the billing screen. */
    @JvmField var delegatingHolder: DelegatingHolder? = null

    /** Logs the purchases once one has been acknowledged (logBillingPurchases). */
    @JvmField var taggedHolder: TaggedHolder? = null
}
