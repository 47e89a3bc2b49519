/*
 * Receives ad events for the language settings screen and reports them to AdLogger. Two events
 * also change the screen: a load error removes the ad container from the layout, and a shown
 * native ad calls settings.showNativeAd with the activity passed in at construction. The binding
 * and activity are held only for those two cases.
 */
package app.ui.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.query.FragmentLanguageBinding
import app.logging.AdLogger
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Every callback runs identical code for both kind values, so kind does not change behaviour. Most
 * callbacks only forward their argument to AdLogger.
 */
class AdEventListener(
    val settings: LanguageFragmentSettings,
    val activity: FragmentActivity,
    val binding: FragmentLanguageBinding,
    val kind: Int,
) : AdCallback {
    /**
     * msg is passed to the logger unchanged; nothing is shown or hidden.
     */
    override fun onAdClosed(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdClosed(msg)
        }
        else -> {
            AdLogger.logAdClosed(msg)
        }
    }

    /**
     * Dismissal is not logged, unlike onAdClosed.
     */
    override fun onAdDismissed() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onAdError(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdError(msg)
        }
        else -> {
            AdLogger.logAdError(msg)
        }
    }

    /**
     * Unlike onAdLoadError below, this only logs, so the ad container stays visible after a
     * failure reported through this method.
     */
    override fun onAdFailedToLoad(error: String) = when (kind) {
        0 -> {
            AdLogger.logAdFailedToLoad(error)
        }
        else -> {
            AdLogger.logAdFailedToLoad(error)
        }
    }

    override fun onAdLoadError(error: String) = when (kind) {
        0 -> {
            AdLogger.logAdLoadError(error)
            // The cast throws ClassCastException if admobParentContainer is any other view type.
            var constraintLayout = binding.admobParentContainer as ConstraintLayout
            // GONE also frees the container's space in the layout, which INVISIBLE would not.
            constraintLayout.setVisibility(View.GONE)
        }
        else -> {
            AdLogger.logAdLoadError(error)
            var constraintLayout = binding.admobParentContainer as ConstraintLayout
            constraintLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Logs through logAdRequest, a different logger method from the logAdRequested call in
     * onAdRequested.
     */
    override fun onAdLoadRequest(adUnit: String) = when (kind) {
        0 -> {
            AdLogger.logAdRequest(adUnit)
        }
        else -> {
            AdLogger.logAdRequest(adUnit)
        }
    }

    override fun onAdOpened(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdOpened(msg)
        }
        else -> {
            AdLogger.logAdOpened(msg)
        }
    }

    /**
     * A paid event is recorded as revenue through logAdRevenuePaid.
     */
    override fun onAdPaid(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdRevenuePaid(msg)
        }
        else -> {
            AdLogger.logAdRevenuePaid(msg)
        }
    }

    override fun onAdRequested(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdRequested(msg)
        }
        else -> {
            AdLogger.logAdRequested(msg)
        }
    }

    override fun onAdRewarded(action: String) = when (kind) {
        0 -> {
            AdLogger.logAdReward(action)
        }
        else -> {
            AdLogger.logAdReward(action)
        }
    }

    /**
     * Banner loads are not logged and change no views.
     */
    override fun onBannerLoaded() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onEventTracked(msg: String) = when (kind) {
        0 -> {
            AdLogger.logAdTracked(msg)
        }
        else -> {
            AdLogger.logAdTracked(msg)
        }
    }

    override fun onInterstitialShown() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    /**
     * The NativeAd argument is not passed on, so the log entry carries no ad details; the same
     * holds for every native-ad callback below.
     */
    override fun onNativeAdClicked(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdClicked()
        }
        else -> {
            AdLogger.logNativeAdClicked()
        }
    }

    override fun onNativeAdDismissed(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdClosed()
        }
        else -> {
            AdLogger.logNativeAdClosed()
        }
    }

    override fun onNativeAdFailed(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdFailed()
        }
        else -> {
            AdLogger.logNativeAdFailed()
        }
    }

    override fun onNativeAdImpression(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdImpression()
        }
        else -> {
            AdLogger.logNativeAdImpression()
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdLoaded()
        }
        else -> {
            AdLogger.logNativeAdLoaded()
        }
    }

    /**
     * Logging comes first, then the settings screen is asked to show the native ad in the stored
     * activity.
     */
    override fun onNativeAdShown(ad: NativeAd) = when (kind) {
        0 -> {
            AdLogger.logNativeAdShown()
            settings.showNativeAd(activity)
        }
        else -> {
            AdLogger.logNativeAdShown()
            settings.showNativeAd(activity)
        }
    }

    /**
     * The logger always receives the fixed text "Purchased", whatever was bought.
     */
    override fun onPurchaseCompleted() = when (kind) {
        0 -> {
            AdLogger.logPurchase("Purchased")
        }
        else -> {
            AdLogger.logPurchase("Purchased")
        }
    }

    private fun resetBanner() {
    }

    private fun resetInterstitial() { }

    private fun resetNativeAd() { }

    private fun resetRewarded() { }

    private fun resetAppOpen() { }

    private fun resetPremium() { }
}
