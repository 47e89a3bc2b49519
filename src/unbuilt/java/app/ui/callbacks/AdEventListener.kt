package app.ui.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.query.FragmentLanguageBinding
import app.utils.AppUtils
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Every callback runs identical code for both kind values, so kind does not change behaviour. Most
 * callbacks only forward their argument to AppUtils logging.
 */
class AdEventListener(
    val settings: LanguageFragmentSettings,
    val activity: FragmentActivity,
    val binding: FragmentLanguageBinding,
    val kind: Int,
) : AdCallback {
    override fun onAdClosed(msg: String) = when (kind) {
        0 -> {
            AppUtils.logAdClosed(msg)
        }
        else -> {
            AppUtils.logAdClosed(msg)
        }
    }

    /**
     * Dismissal, banner load and interstitial shown do nothing for either kind.
     */
    override fun onAdDismissed() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onAdError(msg: String) = when (kind) {
        0 -> {
            AppUtils.logAdError(msg)
        }
        else -> {
            AppUtils.logAdError(msg)
        }
    }

    /**
     * onAdFailedToLoad only logs. onAdLoadError below also hides the ad container.
     */
    override fun onAdFailedToLoad(error: String) = when (kind) {
        0 -> {
            AppUtils.logAdFailedToLoad(error)
        }
        else -> {
            AppUtils.logAdFailedToLoad(error)
        }
    }

    override fun onAdLoadError(error: String) = when (kind) {
        0 -> {
            AppUtils.logAdLoadError(error)
            // The cast throws ClassCastException if adContainer is any other view type.
            var constraintLayout = binding.adContainer as ConstraintLayout
            constraintLayout.setVisibility(View.GONE)
        }
        else -> {
            AppUtils.logAdLoadError(error)
            var constraintLayout = binding.adContainer as ConstraintLayout
            constraintLayout.setVisibility(View.GONE)
        }
    }

    override fun onAdLoadRequest(adUnit: String) = when (kind) {
        0 -> {
            AppUtils.logAdLoadRequest(adUnit)
        }
        else -> {
            AppUtils.logAdLoadRequest(adUnit)
        }
    }

    override fun onAdOpened(msg: String) = when (kind) {
        0 -> {
            AppUtils.logAdOpened(msg)
        }
        else -> {
            AppUtils.logAdOpened(msg)
        }
    }

    override fun onAdPaid(msg: String) = when (kind) {
        0 -> {
            AppUtils.logAdPaid(msg)
        }
        else -> {
            AppUtils.logAdPaid(msg)
        }
    }

    override fun onAdRequested(msg: String) = when (kind) {
        0 -> {
            AppUtils.logAdRequested(msg)
        }
        else -> {
            AppUtils.logAdRequested(msg)
        }
    }

    override fun onAdRewarded(action: String) = when (kind) {
        0 -> {
            AppUtils.logAdRewarded(action)
        }
        else -> {
            AppUtils.logAdRewarded(action)
        }
    }

    override fun onBannerLoaded() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onEventTracked(msg: String) = when (kind) {
        0 -> {
            AppUtils.logEventTracked(msg)
        }
        else -> {
            AppUtils.logEventTracked(msg)
        }
    }

    override fun onInterstitialShown() = when (kind) {
        0 -> {
        }
        else -> {
        }
    }

    override fun onNativeAdClicked(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdClicked()
        }
        else -> {
            AppUtils.logNativeAdClicked()
        }
    }

    override fun onNativeAdDismissed(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdDismissed()
        }
        else -> {
            AppUtils.logNativeAdDismissed()
        }
    }

    override fun onNativeAdFailed(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdFailed()
        }
        else -> {
            AppUtils.logNativeAdFailed()
        }
    }

    override fun onNativeAdImpression(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdImpression()
        }
        else -> {
            AppUtils.logNativeAdImpression()
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdLoaded()
        }
        else -> {
            AppUtils.logNativeAdLoaded()
        }
    }

    override fun onNativeAdShown(ad: NativeAd) = when (kind) {
        0 -> {
            AppUtils.logNativeAdShown()
            // After logging, the ad is rendered through settings.showNativeAd. Besides load
            // errors, this is the only callback that changes the UI.
            settings.showNativeAd(activity)
        }
        else -> {
            AppUtils.logNativeAdShown()
            settings.showNativeAd(activity)
        }
    }

    /**
     * The purchase is logged with the fixed text "Purchased" and carries no purchase details.
     */
    override fun onPurchaseCompleted() = when (kind) {
        0 -> {
            AppUtils.logPurchase("Purchased")
        }
        else -> {
            AppUtils.logPurchase("Purchased")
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
