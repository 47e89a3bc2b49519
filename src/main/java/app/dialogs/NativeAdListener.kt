/*
 * Acts as the download dialog's AdCallback, logging each ad lifecycle event through AdLogger. A
 * failed load hides the ad's parent container. A ready native ad is rendered through
 * AdManager.showNativeAd into the binding's parent and native containers, with the NATIVE_3A style
 * and AppConfig CTA values. adListenerKind only picks between branch 0 and else, and the two
 * always run the same calls. Three callbacks are empty.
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
class NativeAdListener(
    private val activity: FragmentActivity,
    private val binding: DownloadDialogBinding,
    private val adListenerKind: Int
) : AdCallback {

    /**
     * Placement keys reach AdLogger unchanged, null included.
     */
    override fun onAdRequested(placementKey: String?) {
        // Branch 0 and else call the same logger method, so the kind never changes behaviour. The
        // same holds for every when in this class.
        when (adListenerKind) {
            0 -> AdLogger.logAdRequested(placementKey)
            else -> AdLogger.logAdRequested(placementKey)
        }
    }

    override fun onAdFailedToLoad(error: String) {
        when (adListenerKind) {
            // After logging, the parent container is set to GONE, which removes it from layout.
            // This is the only callback that hides it; a show failure or a purchase leaves it as
            // it was.
            0 -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
            else -> { AdLogger.logAdFailedToLoad(error); binding.admobParentContainer.visibility = View.GONE }
        }
    }

    override fun onAdShowFailed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdShowFailed(placementKey)
            else -> AdLogger.logAdShowFailed(placementKey)
        }
    }

    override fun onAdShown(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdShown(placementKey)
            else -> AdLogger.logAdShown(placementKey)
        }
    }

    /**
     * A purchase is logged as a skip with the fixed reason "Purchased". No view is changed.
     */
    override fun onPurchased() {
        when (adListenerKind) {
            0 -> AdLogger.logAdSkipped("Purchased")
            else -> AdLogger.logAdSkipped("Purchased")
        }
    }

    /**
     * The ad rendered is AdManager.nativeAd. It uses the NATIVE_3A style, the "Download
     * Dialog" label and the AppConfig text size and button colours, the same for both kinds.
     */
    override fun showNativeAd(nativeAd: NativeAd) {
        when (adListenerKind) {
            0 -> {
                // The load is logged before rendering, so the entry is recorded even if rendering
                // throws.
                AdLogger.logNativeAdLoaded()
                // The AppConfig arguments are the CTA button colour, CTA text colour and CTA
                // roundness. They are read at call time.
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
                // This is the same call as branch 0, so both branches must be edited together.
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
     * Logs the generic click by key. onNativeAdClicked logs the native click without one.
     */
    override fun onAdClicked(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdClicked(placementKey)
            else -> AdLogger.logAdClicked(placementKey)
        }
    }

    override fun onAdDismissed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdDismissed(placementKey)
            else -> AdLogger.logAdDismissed(placementKey)
        }
    }

    override fun onNativeAdClicked(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdClicked()
            else -> AdLogger.logNativeAdClicked()
        }
    }

    /**
     * The placement-keyed impression is logged here. onNativeAdImpression logs the native
     * impression with no key.
     */
    override fun onAdImpression(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdImpression(placementKey)
            else -> AdLogger.logAdImpression(placementKey)
        }
    }

    override fun onNativeAdImpression(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdImpression()
            else -> AdLogger.logNativeAdImpression()
        }
    }

    override fun onNativeAdOpened(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdOpened()
            else -> AdLogger.logNativeAdOpened()
        }
    }

    /**
     * Only logs the load. Rendering is done in showNativeAd.
     */
    override fun onAdLoaded(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdLoaded(placementKey)
            else -> AdLogger.logAdLoaded(placementKey)
        }
    }

    /**
     * Empty, so the start of a request is not logged. onAdRequested covers the request.
     */
    override fun onAdRequestStarted() {}

    /**
     * Empty: the end of the flow logs nothing and leaves the dialog unchanged.
     */
    override fun onAdFlowFinished() {}

    override fun onNativeAdClosed(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdClosed()
            else -> AdLogger.logNativeAdClosed()
        }
    }

    override fun onAdOpened(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdOpened(placementKey)
            else -> AdLogger.logAdOpened(placementKey)
        }
    }

    override fun onAdClosed(placementKey: String?) {
        when (adListenerKind) {
            0 -> AdLogger.logAdClosed(placementKey)
            else -> AdLogger.logAdClosed(placementKey)
        }
    }

    override fun onNativeAdShown(nativeAd: NativeAd?) {
        when (adListenerKind) {
            0 -> AdLogger.logNativeAdShown()
            else -> AdLogger.logNativeAdShown()
        }
    }

    /**
     * Empty. The listener holds no ad reference of its own that would need releasing.
     */
    override fun onAdDestroyed() {}
}
