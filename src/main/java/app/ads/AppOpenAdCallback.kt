package app.ads

import config.AppConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar

class AppOpenAdCallback(private val appOpenAdManager: AppOpenAdManager) : FullScreenContentCallback() {

    /**
     * The shown ad is dropped and a new fetch starts at once. The dismiss time is stored in
     * AppConfig.
     */
    override fun onAdDismissedFullScreenContent() {
        AppOpenAdManager.isReadyToShow = true
        AppOpenAdManager.loadedAd = null
        AppConfig.isFullScreenAdShowing = false
        Calendar.getInstance().timeInMillis
        AppConfig.lastAdDismissTime = Calendar.getInstance().timeInMillis
        appOpenAdManager.loadAd()
    }
    override fun onAdShowedFullScreenContent() {
        // While this is set, AppOpenAdManager.onStart returns early, so no second full-screen ad
        // is shown on top.
        AppConfig.isFullScreenAdShowing = true
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }
}
