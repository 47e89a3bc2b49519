package app.dialogs

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.config.AppConfig
import app.databinding.DownloadDialogBinding
import app.logging.NavHosts
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows the loaded native ad inside [DownloadDialogBinding]'s native ad container.
 */
class BannerAdListener(
    private val activity: FragmentActivity,
    private val binding: DownloadDialogBinding,
    private val adListenerKind: Int
) : AdCallback {

    /**
     * Every callback runs the same code for each adListenerKind, so the kind never changes
     * behaviour. A request is only logged.
     */
    override fun onAdRequested(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdRequested(placementKey)
            1 -> NavHosts.logAdRequested(placementKey)
            2 -> NavHosts.logAdRequested(placementKey)
            else -> NavHosts.logAdRequested(placementKey)
        }
    }

    /**
     * Hiding the parent container removes the ad area from the download dialog when no ad loads,
     * so no empty space is left behind.
     */
    override fun onAdFailedToLoad(error: String) {
        when (adListenerKind) {
            0 -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            1 -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            2 -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            else -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
        }
    }

    /**
     * A show failure is only logged. Unlike a load failure, the container stays visible.
     */
    override fun onAdShowFailed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdShowFailed(placementKey)
            1 -> NavHosts.logAdShowFailed(placementKey)
            2 -> NavHosts.logAdShowFailed(placementKey)
            else -> NavHosts.logAdShowFailed(placementKey)
        }
    }

    override fun onAdShown(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdShown(placementKey)
            1 -> NavHosts.logAdShown(placementKey)
            2 -> NavHosts.logAdShown(placementKey)
            else -> NavHosts.logAdShown(placementKey)
        }
    }

    /**
     * A purchase is logged as a skipped ad with reason "Purchased". No view is changed here.
     */
    override fun onPurchased() {
        when (adListenerKind) {
            0 -> NavHosts.logAdSkipped("Purchased")
            1 -> NavHosts.logAdSkipped("Purchased")
            2 -> NavHosts.logAdSkipped("Purchased")
            else -> NavHosts.logAdSkipped("Purchased")
        }
    }

    /**
     * The ad rendered is AdManager.cachedNativeAd, placed into the dialog's parent and native
     * containers. It uses the NATIVE_3A style, the "Download Dialog" label and the text size and
     * button colours from AppConfig, and these are identical for every kind.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> {
                NavHosts.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.cachedNativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeAdTextSize,
                    AppConfig.nativeAdButtonColor,
                    AppConfig.nativeAdButtonTextColor,
                    true
                )
            }
            1 -> {
                NavHosts.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.cachedNativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeAdTextSize,
                    AppConfig.nativeAdButtonColor,
                    AppConfig.nativeAdButtonTextColor,
                    true
                )
            }
            2 -> {
                NavHosts.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.cachedNativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeAdTextSize,
                    AppConfig.nativeAdButtonColor,
                    AppConfig.nativeAdButtonTextColor,
                    true
                )
            }
            else -> {
                NavHosts.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.cachedNativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeAdTextSize,
                    AppConfig.nativeAdButtonColor,
                    AppConfig.nativeAdButtonTextColor,
                    true
                )
            }
        }
    }

    /**
     * Clicks are only logged, and the containers keep their current visibility.
     */
    override fun onAdClicked(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdClicked(placementKey)
            1 -> NavHosts.logAdClicked(placementKey)
            2 -> NavHosts.logAdClicked(placementKey)
            else -> NavHosts.logAdClicked(placementKey)
        }
    }

    /**
     * A dismissal is only logged. Nothing here hides or clears the ad container.
     */
    override fun onAdDismissed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdDismissed(placementKey)
            1 -> NavHosts.logAdDismissed(placementKey)
            2 -> NavHosts.logAdDismissed(placementKey)
            else -> NavHosts.logAdDismissed(placementKey)
        }
    }

    override fun onNativeAdClicked(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdClicked()
            1 -> NavHosts.logNativeAdClicked()
            2 -> NavHosts.logNativeAdClicked()
            else -> NavHosts.logNativeAdClicked()
        }
    }

    /**
     * Impressions are only logged.
     */
    override fun onAdImpression(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdImpression(placementKey)
            1 -> NavHosts.logAdImpression(placementKey)
            2 -> NavHosts.logAdImpression(placementKey)
            else -> NavHosts.logAdImpression(placementKey)
        }
    }

    override fun onNativeAdImpression(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdImpression()
            1 -> NavHosts.logNativeAdImpression()
            2 -> NavHosts.logNativeAdImpression()
            else -> NavHosts.logNativeAdImpression()
        }
    }

    override fun onNativeAdOpened(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdOpened()
            1 -> NavHosts.logNativeAdOpened()
            2 -> NavHosts.logNativeAdOpened()
            else -> NavHosts.logNativeAdOpened()
        }
    }

    /**
     * A non-native load is only logged. The dialog shows an ad only through onNativeAdLoaded.
     */
    override fun onAdLoaded(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdLoaded(placementKey)
            1 -> NavHosts.logAdLoaded(placementKey)
            2 -> NavHosts.logAdLoaded(placementKey)
            else -> NavHosts.logAdLoaded(placementKey)
        }
    }

    /**
     * A request start produces neither a log entry nor a view change.
     */
    override fun onAdRequestStarted() {}

    /**
     * The end of the ad flow produces neither a log entry nor a view change.
     */
    override fun onAdFlowFinished() {}

    override fun onNativeAdClosed(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdClosed()
            1 -> NavHosts.logNativeAdClosed()
            2 -> NavHosts.logNativeAdClosed()
            else -> NavHosts.logNativeAdClosed()
        }
    }

    override fun onAdOpened(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdOpened(placementKey)
            1 -> NavHosts.logAdOpened(placementKey)
            2 -> NavHosts.logAdOpened(placementKey)
            else -> NavHosts.logAdOpened(placementKey)
        }
    }

    /**
     * A close is only logged, and the container stays visible.
     */
    override fun onAdClosed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdClosed(placementKey)
            1 -> NavHosts.logAdClosed(placementKey)
            2 -> NavHosts.logAdClosed(placementKey)
            else -> NavHosts.logAdClosed(placementKey)
        }
    }

    override fun onNativeAdShown(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdShown()
            1 -> NavHosts.logNativeAdShown()
            2 -> NavHosts.logNativeAdShown()
            else -> NavHosts.logNativeAdShown()
        }
    }

    /**
     * Destroy events are ignored, and nothing here releases the cached native ad.
     */
    override fun onAdDestroyed() {}
}
