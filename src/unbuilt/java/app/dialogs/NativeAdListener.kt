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
class NativeAdListener(
    private val activity: FragmentActivity,
    private val binding: DownloadDialogBinding,
    private val adListenerKind: Int
) : AdCallback {

    /**
     * Kind 0 and every other kind run identical code in each callback, so the kind never changes
     * behaviour. A request is only logged.
     */
    override fun onAdRequested(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdRequested(placementKey)
            else -> NavHosts.logAdRequested(placementKey)
        }
    }

    /**
     * Hiding the parent container removes the ad area from the dialog when loading fails, so no
     * blank space is left.
     */
    override fun onAdFailedToLoad(error: String) {
        when (adListenerKind) {
            0 -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            else -> { NavHosts.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
        }
    }

    /**
     * A show failure is only logged, so the container stays visible.
     */
    override fun onAdShowFailed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdShowFailed(placementKey)
            else -> NavHosts.logAdShowFailed(placementKey)
        }
    }

    override fun onAdShown(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdShown(placementKey)
            else -> NavHosts.logAdShown(placementKey)
        }
    }

    /**
     * A purchase is logged as a skipped ad with reason "Purchased".
     */
    override fun onPurchased() {
        when (adListenerKind) {
            0 -> NavHosts.logAdSkipped("Purchased")
            else -> NavHosts.logAdSkipped("Purchased")
        }
    }

    /**
     * The ad rendered is AdManager.cachedNativeAd. It uses the NATIVE_3A style, the "Download
     * Dialog" label and the AppConfig text size and button colours, the same for both kinds.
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
     * Clicks are only logged.
     */
    override fun onAdClicked(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdClicked(placementKey)
            else -> NavHosts.logAdClicked(placementKey)
        }
    }

    override fun onAdDismissed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdDismissed(placementKey)
            else -> NavHosts.logAdDismissed(placementKey)
        }
    }

    override fun onNativeAdClicked(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdClicked()
            else -> NavHosts.logNativeAdClicked()
        }
    }

    override fun onAdImpression(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdImpression(placementKey)
            else -> NavHosts.logAdImpression(placementKey)
        }
    }

    override fun onNativeAdImpression(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdImpression()
            else -> NavHosts.logNativeAdImpression()
        }
    }

    override fun onNativeAdOpened(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdOpened()
            else -> NavHosts.logNativeAdOpened()
        }
    }

    /**
     * A non-native load is only logged. Rendering happens only in onNativeAdLoaded.
     */
    override fun onAdLoaded(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdLoaded(placementKey)
            else -> NavHosts.logAdLoaded(placementKey)
        }
    }

    /**
     * A request start is ignored, with no log entry.
     */
    override fun onAdRequestStarted() {}

    /**
     * The end of the ad flow is ignored, with no log entry.
     */
    override fun onAdFlowFinished() {}

    override fun onNativeAdClosed(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdClosed()
            else -> NavHosts.logNativeAdClosed()
        }
    }

    override fun onAdOpened(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdOpened(placementKey)
            else -> NavHosts.logAdOpened(placementKey)
        }
    }

    /**
     * A close is only logged, and the container stays visible.
     */
    override fun onAdClosed(placementKey: String?) {
        when (adListenerKind) {
            0 -> NavHosts.logAdClosed(placementKey)
            else -> NavHosts.logAdClosed(placementKey)
        }
    }

    override fun onNativeAdShown(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> NavHosts.logNativeAdShown()
            else -> NavHosts.logNativeAdShown()
        }
    }

    /**
     * Destroy events are ignored, and nothing here releases the cached native ad.
     */
    override fun onAdDestroyed() {}
}
