/*
 * Preloads native ads into fields that each pair an ad with a loading flag, and keeps a running
 * ad-revenue total. Each public loader returns early when its field already holds an ad, its flag
 * is set or the user is premium. Otherwise it sets the flag and hands a success listener and a
 * failure lambda to load. load builds the request, and every failure path there runs the lambda,
 * so the flag is cleared and a later call can try again. recordRevenue works on its own, through
 * SharedPreferences.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import premium.PremiumState

/**
 * Native ads preloaded during the splash for the onboarding screens (language, feature screens 1
 * and 2, full-screen), the player's native ad, and the running ad-revenue total.
 */
object AdRegistry {
    /**
     * Each flag is set when a request starts; the failure lambda passed to load clears it again.
     */
    @JvmField var languageNativeAd: NativeAd? = null
    @JvmField var languageLoading: Boolean = false
    @JvmField var feature1NativeAd: NativeAd? = null
    @JvmField var feature1Loading: Boolean = false
    @JvmField var feature2NativeAd: NativeAd? = null
    @JvmField var feature2Loading: Boolean = false
    @JvmField var splashNativeAd: NativeAd? = null
    @JvmField var splashLoading: Boolean = false

    /** The player's native ad, its loading flag and the player screen waiting for it. */
    @JvmField var loadedNativeAd: NativeAd? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var callback: AdCallback? = null

    @JvmStatic
    fun loadLanguageNativeAd(activity: FragmentActivity, adUnitId: String) {
        // A call made while a request is still pending is ignored, so this method never starts a
        // second request for the same field.
        if (languageNativeAd != null || languageLoading || PremiumState.isPremium) return
        languageLoading = true
        // The listener stores the ad and clears the flag on success; the trailing lambda clears it
        // on failure.
        load(activity, adUnitId, NativeAd.OnNativeAdLoadedListener { ad ->
            languageNativeAd = ad
            languageLoading = false
        }) { languageLoading = false }
    }

    /** Feature screen 1 (NativeAdLoadListener type 1). */
    @JvmStatic
    fun loadOb1NativeAd(activity: FragmentActivity, adUnitId: String) {
        if (feature1NativeAd != null || feature1Loading || PremiumState.isPremium) return
        feature1Loading = true
        // The success path belongs to the listener; the lambda here only clears feature1Loading on
        // failure.
        load(activity, adUnitId, NativeAdLoadListener(activity, 1)) { feature1Loading = false }
    }

    /** Feature screen 2 (NativeAdLoadListener type 0). */
    @JvmStatic
    fun loadOb2NativeAd(activity: FragmentActivity, adUnitId: String) {
        if (feature2NativeAd != null || feature2Loading || PremiumState.isPremium) return
        feature2Loading = true
        load(activity, adUnitId, NativeAdLoadListener(activity, 0)) { feature2Loading = false }
    }

    /** Preloads the home screen's native ad (NativePreLoadAdManager.homeNativeAd). */
    @JvmStatic
    fun loadNativeAd(activity: FragmentActivity, adUnitId: String, placement: String) {
        // No ad, flag or premium check runs here before the call.
        ads.NativePreLoadAdManager.loadHomeAd(activity, adUnitId, placement)
    }

    private fun load(
        context: Context,
        adUnitId: String,
        listener: NativeAd.OnNativeAdLoadedListener,
        onFailed: () -> Unit,
    ) {
        // The caller has already set its flag, so the failure lambda must still run here or the
        // flag would stay true and block every later load.
        if (!AppConfig.adsEnabled) {
            onFailed()
            return
        }
        // A builder or load exception takes the same path as a failed load.
        try {
            AdLoader.Builder(context, adUnitId)
                .forNativeAd(listener)
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.i("native_ad_log", "PreLoadNative failed: ${error.message}")
                        onFailed()
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            Log.e("native_ad_log", "PreLoadNative", e)
            onFailed()
        }
    }

    /**
     * Adds an ad's revenue to the stored running total. Once the total reaches the remote
     * threshold it is sent as the Total_Ads_Revenue event and the total starts again from 0.
     */
    @JvmStatic
    fun recordRevenue(context: Context, value: Double) {
        val prefs = context.getSharedPreferences("taichi_troas", Context.MODE_PRIVATE)
        // The stored Float is added to the Double, then narrowed back to Float; for example, a
        // stored 0.8 plus 0.3 gives 1.1.
        val updated = (prefs.getFloat("TaichiTroasCache", 0f) + value).toFloat()
        val editor = prefs.edit()
        // With a threshold of 1.0, the 1.1 above is sent and the total resets to 0; with 2.0, 1.1
        // is stored and the event waits.
        if (updated >= AppConfig.currencyThreshold) {
            val params = Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, updated.toDouble())
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            }
            FirebaseAnalytics.getInstance(context).logEvent("Total_Ads_Revenue", params)
            editor.putFloat("TaichiTroasCache", 0f)
        } else {
            editor.putFloat("TaichiTroasCache", updated)
        }
        // Both branches share this single apply, which commits the edit asynchronously.
        editor.apply()
    }
}
