package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Load callback of the app-open ad: a loaded ad is kept with its load time so that it counts as
 * fresh for four hours; either way the manager is no longer loading.
 */
class AdLoadCallback(private val manager: AppOpenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AppOpenAdManager.loadedAd = ad
        AppOpenAdManager.isLoading = false
        manager.loadTime = Date().time
        Log.i("app_open_ad_log", "onAdLoaded: AppOpen Ad loaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppOpenAdManager.isLoading = false
        AppOpenAdManager.isReadyToShow = true
        Log.i("app_open_ad_log", "onAdFailedToLoad: ${loadAdError.message}")
    }
}
