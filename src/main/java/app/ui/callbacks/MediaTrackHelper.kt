package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import android.util.Log
import app.ads.AdEventListener
import app.billing.BackgroundTaskLambda
import com.funsol.iap.billing.FunSolBillingHelper
import billing.BillingManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * type chooses the role, and each method casts target to what that role needs. Calling a method
 * that belongs to another role throws ClassCastException.
 * The roles that copied library internals (ExoPlayer track names and sequenceable loaders,
 * Glide loaders and pools) are left to the libraries themselves.
 */
class MediaTrackHelper(val type: Int) : AdEventListener, BillingClientStateListener {

    var target: Any? = null

    override fun onTrendingStart() {
        AnalyticsTracker.trackStart()
        NavHostFragment.findNavController(target as TrendingFragment2).navigateUp()
    }

    override fun onTrendingStop() {
        AnalyticsTracker.trackStop()
    }

    override fun onBillingServiceDisconnected() {
        Log.d("BillingUtils", "logBilling: Fail to connect with Google Play")
        val initialized = BillingManager.initialized
        // The decompiled task launched here could not be identified; like BILLING_UNAVAILABLE
        // below, the purchases known so far (none after a failed connection) are reported.
        CoroutineScope(Dispatchers.IO).launch {
            BillingManager.taggedHolder?.logBillingPurchases()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // 0 is BillingResponseCode.OK and 3 is BILLING_UNAVAILABLE. Other codes are ignored.
        if (responseCode == 0) {
            Log.d("BillingUtils", "logBilling: Connected to Google Play")
            val initialized = BillingManager.initialized
            CoroutineScope(Dispatchers.IO).launch {
                BackgroundTaskLambda(17, null, null, target as FunSolBillingHelper).invoke(this)
            }
        } else {
            if (responseCode == 3) {
                val logger = BillingManager.taggedHolder
                logger?.logBillingPurchases()
            }
        }
    }

    override fun onTrendingRefresh() {
        NavHostFragment.findNavController(target as TrendingFragment2).navigateUp()
    }

    /**
     * target is o.
     */
    constructor(o: Any?, type: Int) : this(type) {
        target = o
    }

}
