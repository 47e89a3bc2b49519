package app.ads

import app.config.AdSettings
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar

class AppOpenAdCallback(private val appOpenAdManager: AppOpenAdManager) : FullScreenContentCallback() {

    /**
     * The shown ad is dropped and a new fetch starts at once. The dismiss time is stored in
     * AdSettings.
     */
    override fun onAdDismissedFullScreenContent() {
        AppOpenAdManager.isReadyToShow = true
        AppOpenAdManager.loadedAd = null
        AdSettings.isFullScreenAdShowing = false
        Calendar.getInstance().timeInMillis
        AdSettings.lastAdDismissTime = Calendar.getInstance().timeInMillis
        appOpenAdManager.fetchAd()
    }
    override fun onAdShowedFullScreenContent() {
        // While this is set, AppOpenAdManager.onStart returns early, so no second full-screen ad
        // is shown on top.
        AdSettings.isFullScreenAdShowing = true
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }
}
