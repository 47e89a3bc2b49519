package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import premium.PremiumState
import java.util.Calendar

/**
 * Interstitial ads and analytics events. One interstitial is kept loaded; showing it goes through
 * [showInterstitial], which runs the caller's continuation at once when no ad can be shown (none
 * loaded, ads off, capping time not over, premium user) and otherwise when the ad is dismissed.
 */
object AdHelper {
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var isInterstitialLoading: Boolean = false
    /** The delayed reload started when an interstitial is dismissed. */
    @JvmField var loadJob: Job? = null
    @JvmField var lastAdDismissedTime: Long = 0L

    /** Sends an analytics event with no parameters. */
    @JvmStatic
    fun logEvent(context: Context, event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle())
    }

    /** Loads the interstitial unless one is held or loading, ads are off or the user is premium. */
    @JvmStatic
    fun loadInterstitialAd(context: Context, adUnitId: String, placement: String) {
        if (interstitialAd != null || isInterstitialLoading || !AppConfig.adsEnabled || PremiumState.isPremium) return
        isInterstitialLoading = true
        val event = placement.lowercase()
        logEvent(context, "${event}_inter_requested")
        try {
            InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isInterstitialLoading = false
                    logEvent(context, "${event}_inter_loaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isInterstitialLoading = false
                    Log.i("interstitial_ad_log", "loadInterstitialAd: $placement failed: ${loadAdError.message}")
                }
            })
        } catch (e: Exception) {
            isInterstitialLoading = false
            Log.e("interstitial_ad_log", "loadInterstitialAd: $placement", e)
        }
    }

    /**
     * Shows the loaded interstitial for [placement] and tells [listener] (onAdDismissed) when it
     * closes. When no ad can be shown the listener is told at once and a new ad is requested.
     */
    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        showLoading: Boolean,
        placement: String,
        listener: AdEventListener?,
    ) {
        val ad = interstitialAd
        val cappingOver = Calendar.getInstance().timeInMillis - lastAdDismissedTime >= AppConfig.cappingTime * 1000L
        if (ad == null || !AppConfig.adsEnabled || PremiumState.isPremium || !cappingOver ||
            activity.isFinishing || activity.isDestroyed
        ) {
            if (ad == null && AppConfig.adsEnabled && !PremiumState.isPremium) {
                loadInterstitialAd(activity, adUnitId, placement)
            }
            listener?.onAdDismissed()
            return
        }
        Log.i("interstitial_ad_log", "showInterstitial: $placement (loading screen: $showLoading)")
        CoroutineScope(Dispatchers.Main).launch {
            app.ads.showInterstitial(activity, placement, listener ?: object : AdEventListener {}, adUnitId)
        }
    }

    /** As above, running [onDone] when the ad closes or when no ad is shown. */
    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        showLoading: Boolean,
        placement: String,
        onDone: () -> Unit,
    ) {
        showInterstitial(activity, adUnitId, showLoading, placement, object : AdEventListener {
            override fun onAdDismissed() {
                onDone()
            }
        })
    }
}
