/*
 * Acts as the AdCallback for the download dialog's native ad slot. Each lifecycle event is written
 * to AdLogger, and a failed load hides the ad's parent container. When a native ad is ready,
 * AdManager.showNativeAd renders it into the dialog's parent and native containers, using the
 * activity and binding supplied at construction. adListenerKind picks a branch in every callback,
 * but branches 0, 1, 2 and else always make the same calls, so the kind never changes behaviour.
 * onAdRequestStarted, onAdFlowFinished and onAdDestroyed do nothing.
 */
package app.dialogs

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import config.AppConfig
import app.databinding.DownloadDialogBinding
import app.logging.AdLogger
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
     * Every AdLogger call in this class that takes a placement key receives it exactly as passed
     * in, null included. No branch checks or rewrites the key.
     */
    override fun onAdRequested(placementKey: String?) {
        // This when, like every when in the class, has branches for 0, 1, 2 and else that make the
        // identical call. Any Int kind, including negative or large values, therefore produces the
        // same logging.
        when (adListenerKind) {
            0 -> AdLogger.logAdRequested(placementKey)
            1 -> AdLogger.logAdRequested(placementKey)
            2 -> AdLogger.logAdRequested(placementKey)
            else -> AdLogger.logAdRequested(placementKey)
        }
    }

    /**
     * Apart from showNativeAd, this is the only callback here that touches the view hierarchy.
     */
    override fun onAdFailedToLoad(error: String) {
        when (adListenerKind) {
            // Logging happens first. The parent container is then set to GONE, which takes it out
            // of layout, so the dialog leaves no blank area where the ad would have been.
            0 -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            1 -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            2 -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            else -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
        }
    }

    /**
     * Only logs the show failure. Unlike onAdFailedToLoad, it leaves the container's visibility
     * unchanged.
     */
    override fun onAdShowFailed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdShowFailed(placementKey)
            1 -> AdLogger.logAdShowFailed(placementKey)
            2 -> AdLogger.logAdShowFailed(placementKey)
            else -> AdLogger.logAdShowFailed(placementKey)
        }
    }

    override fun onAdShown(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdShown(placementKey)
            1 -> AdLogger.logAdShown(placementKey)
            2 -> AdLogger.logAdShown(placementKey)
            else -> AdLogger.logAdShown(placementKey)
        }
    }

    /**
     * A purchase is logged as a skip with the fixed reason "Purchased". The ad containers keep
     * whatever visibility they already had.
     */
    override fun onPurchased() {
        when (adListenerKind) {
            0 -> AdLogger.logAdSkipped("Purchased")
            1 -> AdLogger.logAdSkipped("Purchased")
            2 -> AdLogger.logAdSkipped("Purchased")
            else -> AdLogger.logAdSkipped("Purchased")
        }
    }

    /**
     * The ad rendered is AdManager.nativeAd, placed into the dialog's parent and native
     * containers. It uses the NATIVE_3A style, the "Download Dialog" label and the text size and
     * button colours from AppConfig, and these are identical for every kind.
     */
    override fun showNativeAd(nativeAd: NativeAd) {
        when (adListenerKind) {
            0 -> {
                // The load is logged before rendering, so the log entry exists even if
                // AdManager.showNativeAd throws.
                AdLogger.logNativeAdLoaded()
                // The three AppConfig values passed are the download bottom sheet's CTA button
                // colour, CTA text colour and CTA roundness. They are read when this call runs, so
                // any change made to them before the ad arrives is used.
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                    true
                )
            }
            // Branches 1, 2 and else repeat branch 0 argument for argument. Any change to the
            // containers, style or AppConfig values must be made in all four branches to keep
            // every kind rendering the same way.
            1 -> {
                AdLogger.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                    true
                )
            }
            2 -> {
                AdLogger.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                    true
                )
            }
            else -> {
                AdLogger.logNativeAdLoaded()
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    activity,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A,
                    "Download Dialog",
                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                    true
                )
            }
        }
    }

    /**
     * Logs the generic click by placement key. onNativeAdClicked logs the native-specific click,
     * which takes no key.
     */
    override fun onAdClicked(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdClicked(placementKey)
            1 -> AdLogger.logAdClicked(placementKey)
            2 -> AdLogger.logAdClicked(placementKey)
            else -> AdLogger.logAdClicked(placementKey)
        }
    }

    /**
     * Logs a dismissal and changes no view state.
     */
    override fun onAdDismissed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdDismissed(placementKey)
            1 -> AdLogger.logAdDismissed(placementKey)
            2 -> AdLogger.logAdDismissed(placementKey)
            else -> AdLogger.logAdDismissed(placementKey)
        }
    }

    /**
     * AdLogger.logNativeAdClicked takes no arguments, so a null nativeAd here makes no difference
     * to what is logged.
     */
    override fun onNativeAdClicked(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdClicked()
            1 -> AdLogger.logNativeAdClicked()
            2 -> AdLogger.logNativeAdClicked()
            else -> AdLogger.logNativeAdClicked()
        }
    }

    /**
     * Impressions are logged twice over: this callback records the placement key, and
     * onNativeAdImpression records a native impression without one.
     */
    override fun onAdImpression(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdImpression(placementKey)
            1 -> AdLogger.logAdImpression(placementKey)
            2 -> AdLogger.logAdImpression(placementKey)
            else -> AdLogger.logAdImpression(placementKey)
        }
    }

    override fun onNativeAdImpression(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdImpression()
            1 -> AdLogger.logNativeAdImpression()
            2 -> AdLogger.logNativeAdImpression()
            else -> AdLogger.logNativeAdImpression()
        }
    }

    /**
     * The native opened, closed and shown callbacks each log only the event itself, with no data
     * taken from the ad.
     */
    override fun onNativeAdOpened(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdOpened()
            1 -> AdLogger.logNativeAdOpened()
            2 -> AdLogger.logNativeAdOpened()
            else -> AdLogger.logNativeAdOpened()
        }
    }

    /**
     * Records a completed load by placement key. Rendering happens in showNativeAd, not here.
     */
    override fun onAdLoaded(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdLoaded(placementKey)
            1 -> AdLogger.logAdLoaded(placementKey)
            2 -> AdLogger.logAdLoaded(placementKey)
            else -> AdLogger.logAdLoaded(placementKey)
        }
    }

    /**
     * Left empty, so the start of a request produces no log entry. onAdRequested records the
     * request together with its key.
     */
    override fun onAdRequestStarted() {}

    /**
     * Empty: the end of the ad flow neither logs anything nor changes the dialog.
     */
    override fun onAdFlowFinished() {}

    override fun onNativeAdClosed(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdClosed()
            1 -> AdLogger.logNativeAdClosed()
            2 -> AdLogger.logNativeAdClosed()
            else -> AdLogger.logNativeAdClosed()
        }
    }

    /**
     * Opened and closed events are logged with their placement key, in the same way for every
     * kind.
     */
    override fun onAdOpened(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdOpened(placementKey)
            1 -> AdLogger.logAdOpened(placementKey)
            2 -> AdLogger.logAdOpened(placementKey)
            else -> AdLogger.logAdOpened(placementKey)
        }
    }

    override fun onAdClosed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdClosed(placementKey)
            1 -> AdLogger.logAdClosed(placementKey)
            2 -> AdLogger.logAdClosed(placementKey)
            else -> AdLogger.logAdClosed(placementKey)
        }
    }

    override fun onNativeAdShown(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdShown()
            1 -> AdLogger.logNativeAdShown()
            2 -> AdLogger.logNativeAdShown()
            else -> AdLogger.logNativeAdShown()
        }
    }

    /**
     * Empty, so destroying the ad leaves the containers and the binding as they are. The class
     * keeps no ad reference of its own that would need releasing.
     */
    override fun onAdDestroyed() {}
}
