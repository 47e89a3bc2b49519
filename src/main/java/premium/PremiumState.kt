package premium

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import billing.BillingManager
import com.funsol.iap.billing.FunSolBillingHelper

/**
 * The user's premium flag. Only the billing answer sets it: the billing helper's isPremiumUser at
 * start-up, and savePremium once a purchase has been acknowledged. The value is mirrored to the
 * "premium" preference so that the next start begins from the last known answer.
 */
object PremiumState {
    /** True only after billing reported an active purchase. */
    @JvmStatic
    var isPremium: Boolean = false
        set(value) {
            val changed = field != value
            field = value
            if (changed && value) onPremiumChanged?.invoke()
        }

    /** Preferences the flag is written to; set once billing starts. */
    @JvmField
    var prefs: AppPreferences? = null

    /** Called when the user becomes premium (MainActivity hides its ad bar). */
    @JvmField
    var onPremiumChanged: (() -> Unit)? = null

    /** The main screen while it is shown; it is restarted after a purchase. */
    @JvmField
    var mainScreen: Fragment? = null

    @JvmStatic
    fun log(message: String) {
        Log.i("BillingUtils", "logBilling: $message")
    }

    /** Records an acknowledged purchase: the flag goes on and is stored under "premium". */
    @JvmStatic
    fun savePremium() {
        isPremium = true
        prefs?.sharedPreferences?.edit()?.putBoolean("premium", true)?.apply()
    }

    /**
     * After a purchase could not be acknowledged: the flag is set again from the billing helper's
     * answer and stored under "premium".
     */
    @JvmStatic
    fun clear(helper: FunSolBillingHelper) {
        isPremium = helper.isPremiumUser()
        prefs?.sharedPreferences?.edit()?.putBoolean("premium", isPremium)?.apply()
    }

    /**
     * The recurring price of the "weekly" subscription (the last pricing phase of its first offer,
     * after any free trial), as billing formats it; empty until billing has returned the product
     * details.
     */
    @JvmStatic
    fun priceLabel(context: Context): String =
        BillingManager.productDetails.firstOrNull { it.productId == "weekly" }
            ?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()
            ?.formattedPrice ?: ""
}
