/*
 * Connects the download dialog's native ad slot to the AdCallback events. showNativeAd puts the
 * shared AdManager.nativeAd into the dialog's AdMob containers, and onAdFailedToLoad hides the
 * parent container. Most other callbacks only log through AdLogger, passing on their string
 * argument where they have one. Every method branches on mode, but within each method the 0, 1 and
 * other branches run the same statements, so mode never changes behavior. No callback reads the
 * NativeAd passed to it.
 */
package app.ui.callbacks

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
 * host is the activity handed to AdManager.showNativeAd. container supplies both views the ad is
 * placed into and the view hidden when loading fails.
 */
class AdListenerAdapter2(
    private val host: FragmentActivity,
    private val container: DownloadDialogBinding,
    private val mode: Int
) : AdCallback {

    /**
     * Each branch reads AdManager.nativeAd and discards the value, so construction sets no state
     * on this object beyond the three constructor properties.
     */
    init {
        when (mode) {
            0 -> { AdManager.nativeAd }
            1 -> { AdManager.nativeAd }
            else -> { AdManager.nativeAd }
        }
    }

    /**
     * Shows AdManager.nativeAd, not the ad passed in. It goes into admobNativeContainer
     * inside admobParentContainer, with the NATIVE_3A style, the "Download Dialog" label, and the
     * size and colors from AppConfig.
     */
    override fun showNativeAd(ad: NativeAd?) {
        when (mode) {
            0 -> {
                // The show is logged before the ad is placed, so the log entry exists even if
                // showNativeAd throws.
                AdLogger.logShowNativeAd()
                // The AppConfig color and roundness values are read at call time, so a change to
                // them takes effect the next time an ad is shown.
                AdManager.showNativeAd(AdManager.nativeAd, host, container.admobParentContainer, container.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true)
            }
            1 -> {
                AdLogger.logShowNativeAd()
                // Same call as mode 0. An edit to the ad style, label or colors must be made in
                // all three branches to keep the modes alike.
                AdManager.showNativeAd(AdManager.nativeAd, host, container.admobParentContainer, container.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true)
            }
            else -> {
                AdLogger.logShowNativeAd()
                AdManager.showNativeAd(AdManager.nativeAd, host, container.admobParentContainer, container.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true)
            }
        }
    }

    /**
     * message may be null and is handed to AdLogger unchanged.
     */
    override fun onAdLeftApp(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdLeftApp(message) }
            1 -> { AdLogger.logAdLeftApp(message) }
            else -> { AdLogger.logAdLeftApp(message) }
        }
    }

    /**
     * No mode reacts to a pause. The ad views keep their current visibility and content.
     */
    override fun onAdPaused() {
        when (mode) {
            0 -> {
            }

            1 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Logs the close without hiding admobParentContainer, so a closed ad's slot stays in the
     * layout.
     */
    override fun onAdClosedNative(ad: NativeAd?) {
        when (mode) {
            0 -> { AdLogger.logAdClosed() }
            1 -> { AdLogger.logAdClosed() }
            else -> { AdLogger.logAdClosed() }
        }
    }

    override fun onAdRefreshed(ad: NativeAd?) {
        when (mode) {
            0 -> { AdLogger.logAdRefreshed() }
            1 -> { AdLogger.logAdRefreshed() }
            else -> { AdLogger.logAdRefreshed() }
        }
    }

    /**
     * The logged text is always the fixed string "Purchased", since this callback receives no
     * argument.
     */
    override fun onPurchased() {
        when (mode) {
            0 -> { AdLogger.logPurchased("Purchased") }
            1 -> { AdLogger.logPurchased("Purchased") }
            else -> { AdLogger.logPurchased("Purchased") }
        }
    }

    override fun onAdReady(ad: NativeAd?) {
        when (mode) {
            0 -> { AdLogger.logAdReady() }
            1 -> { AdLogger.logAdReady() }
            else -> { AdLogger.logAdReady() }
        }
    }

    /**
     * As with onAdPaused, resuming leaves the views and logging untouched in every mode.
     */
    override fun onAdResumed() {
        when (mode) {
            0 -> {
            }

            1 -> {
            }

            else -> {
            }
        }
    }

    override fun onAdShown(ad: NativeAd?) {
        when (mode) {
            0 -> { AdLogger.logAdShown() }
            1 -> { AdLogger.logAdShown() }
            else -> { AdLogger.logAdShown() }
        }
    }

    override fun onAdStatus(status: String?) {
        when (mode) {
            0 -> { AdLogger.logAdStatus(status) }
            1 -> { AdLogger.logAdStatus(status) }
            else -> { AdLogger.logAdStatus(status) }
        }
    }

    override fun onAdTagged(tag: String?) {
        when (mode) {
            0 -> { AdLogger.logAdTagged(tag) }
            1 -> { AdLogger.logAdTagged(tag) }
            else -> { AdLogger.logAdTagged(tag) }
        }
    }

    override fun onAdTracked(event: String?) {
        when (mode) {
            0 -> { AdLogger.logAdTracked(event) }
            1 -> { AdLogger.logAdTracked(event) }
            else -> { AdLogger.logAdTracked(event) }
        }
    }


    /**
     * Unlike onAdFailedToLoad, an error is only logged and admobParentContainer stays visible.
     */
    override fun onAdError(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdError(message) }
            1 -> { AdLogger.logAdError(message) }
            else -> { AdLogger.logAdError(message) }
        }
    }

    /**
     * A dismissal neither logs nor changes any view, whatever mode is.
     */
    override fun onAdDismissed() {
        when (mode) {
            0 -> {
            }

            1 -> {
            }

            else -> {
            }
        }
    }

    override fun onAdClicked(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdClicked(message) }
            1 -> { AdLogger.logAdClicked(message) }
            else -> { AdLogger.logAdClicked(message) }
        }
    }

    override fun onAdRequested(ad: NativeAd?) {
        when (mode) {
            0 -> { AdLogger.logAdRequested() }
            1 -> { AdLogger.logAdRequested() }
            else -> { AdLogger.logAdRequested() }
        }
    }

    /**
     * error is non-null here, while the other string callbacks accept null.
     */
    override fun onAdFailedToLoad(error: String) {
        when (mode) {
            0 -> {
                AdLogger.logAdFailedToLoad(error)
                // The failure is logged before the container is hidden. View.GONE removes the
                // empty ad slot from layout, so the rest of the dialog closes up around it instead
                // of leaving blank space.
                container.admobParentContainer.visibility = View.GONE
            }

            1 -> {
                AdLogger.logAdFailedToLoad(error)
                container.admobParentContainer.visibility = View.GONE
            }

            else -> {
                AdLogger.logAdFailedToLoad(error)
                container.admobParentContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Forwards the nullable message as is, like the other logging-only callbacks.
     */
    override fun onAdOpened(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdOpened(message) }
            1 -> { AdLogger.logAdOpened(message) }
            else -> { AdLogger.logAdOpened(message) }
        }
    }

    override fun onAdImpression(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdImpression(message) }
            1 -> { AdLogger.logAdImpression(message) }
            else -> { AdLogger.logAdImpression(message) }
        }
    }

    /**
     * The last callback follows the same pattern: all branches log the skip, and no view changes.
     */
    override fun onAdSkipped(message: String?) {
        when (mode) {
            0 -> { AdLogger.logAdSkipped(message) }
            1 -> { AdLogger.logAdSkipped(message) }
            else -> { AdLogger.logAdSkipped(message) }
        }
    }
}
