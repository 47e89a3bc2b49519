/*
 * Connects the ad callbacks for the download dialog to AdLogger and to the dialog's ad views. Most
 * callbacks pass their message or source straight to the matching AdLogger method. showNativeAd
 * renders the shared AdManager.nativeAd into the binding's AdMob containers, and onAdFailed hides
 * the parent container. Every method switches on kind, but the 0, 1 and else branches make the
 * same calls, so any kind value gives the same behaviour. Apart from its constructor values the
 * adapter holds no state, and three callbacks have empty bodies.
 */
package app.ui.callbacks

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.logging.AdLogger
import config.AppConfig
import app.databinding.DownloadDialogBinding
import com.google.android.gms.ads.nativead.NativeAd

/**
 * host is the activity handed to AdManager for rendering, and binding supplies the two AdMob
 * containers that are filled or hidden; kind is read only by the when blocks.
 */
class AdListenerAdapter(
    val host: FragmentActivity,
    val binding: DownloadDialogBinding,
    val kind: Int
) : AdCallback {

    /**
     * The ad argument is not used. The shared AdManager.nativeAd is put into this dialog's
     * containers, and the display is logged before populating.
     */
    override fun showNativeAd(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logAdShown()
            // Style NATIVE_3A, the "Download Dialog" label and the CTA button colour, text colour
            // and roundness from AppConfig's download-bottom-sheet settings are fixed here, so
            // each branch renders the ad with the same look.
            AdManager.showNativeAd(
                AdManager.nativeAd,
                host,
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
        1 -> {
            AdLogger.logAdShown()
            AdManager.showNativeAd(
                AdManager.nativeAd,
                host,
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
            AdLogger.logAdShown()
            AdManager.showNativeAd(
                AdManager.nativeAd,
                host,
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
     * The message is forwarded unchanged, null included, so how a null request message is recorded
     * depends on AdLogger.logRequest.
     */
    override fun logAdRequest(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logRequest(message)
        }
        1 -> {
            AdLogger.logRequest(message)
        }
        else -> {
            AdLogger.logRequest(message)
        }
        }
    }
    /**
     * Attaching is neither logged nor reflected in the views.
     */
    override fun onAdAttached() {
    }
    /**
     * The source string passes through as given, with no check or default.
     */
    override fun logAdClick(source: String?) {
        when (kind) {
        0 -> {
            AdLogger.logClick(source)
        }
        1 -> {
            AdLogger.logClick(source)
        }
        else -> {
            AdLogger.logClick(source)
        }
        }
    }
    override fun logAdEvent(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logEvent(message)
        }
        1 -> {
            AdLogger.logEvent(message)
        }
        else -> {
            AdLogger.logEvent(message)
        }
        }
    }
    /**
     * The NativeAd argument is ignored, so only the fact that an impression happened is logged,
     * not which ad had it.
     */
    override fun onAdImpression(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logImpression()
        }
        1 -> {
            AdLogger.logImpression()
        }
        else -> {
            AdLogger.logImpression()
        }
        }
    }
    /**
     * The fixed label "Purchased" is the only data logged, so no purchase details reach the
     * logger.
     */
    override fun onPurchased() {
        when (kind) {
        0 -> {
            AdLogger.logPurchase("Purchased")
        }
        1 -> {
            AdLogger.logPurchase("Purchased")
        }
        else -> {
            AdLogger.logPurchase("Purchased")
        }
        }
    }
    override fun onAdDetached() {
    }
    override fun logAdOpen(source: String?) {
        when (kind) {
        0 -> {
            AdLogger.logOpen(source)
        }
        1 -> {
            AdLogger.logOpen(source)
        }
        else -> {
            AdLogger.logOpen(source)
        }
        }
    }
    override fun logAdClosed(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logClosed(message)
        }
        1 -> {
            AdLogger.logClosed(message)
        }
        else -> {
            AdLogger.logClosed(message)
        }
        }
    }
    /**
     * Unlike the other callbacks, the error here is a non-null String. After logging, isVisible =
     * false sets the parent container to GONE so the failed slot takes no space in the dialog.
     * Nothing in this class makes it visible again.
     */
    override fun onAdFailed(error: String) {
        when (kind) {
        0 -> {
            AdLogger.logFailure(error)
            binding.admobParentContainer.isVisible = false
        }
        1 -> {
            AdLogger.logFailure(error)
            binding.admobParentContainer.isVisible = false
        }
        else -> {
            AdLogger.logFailure(error)
            binding.admobParentContainer.isVisible = false
        }
        }
    }
    /**
     * Loading only logs the event. Putting the ad on screen happens in showNativeAd, which uses
     * AdManager.nativeAd rather than this ad.
     */
    override fun onNativeAdLoaded(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logNativeLoaded()
        }
        1 -> {
            AdLogger.logNativeLoaded()
        }
        else -> {
            AdLogger.logNativeLoaded()
        }
        }
    }
    override fun onAdLoadStarted(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logLoadStarted(message)
        }
        1 -> {
            AdLogger.logLoadStarted(message)
        }
        else -> {
            AdLogger.logLoadStarted(message)
        }
        }
    }
    override fun onAdDisplayStarted(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logDisplayStarted(message)
        }
        1 -> {
            AdLogger.logDisplayStarted(message)
        }
        else -> {
            AdLogger.logDisplayStarted(message)
        }
        }
    }
    override fun onAdSkipped(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logSkipped(message)
        }
        1 -> {
            AdLogger.logSkipped(message)
        }
        else -> {
            AdLogger.logSkipped(message)
        }
        }
    }
    override fun onNativeAdClicked(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logNativeClicked()
        }
        1 -> {
            AdLogger.logNativeClicked()
        }
        else -> {
            AdLogger.logNativeClicked()
        }
        }
    }
    override fun onNativeAdOpened(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logNativeOpened()
        }
        1 -> {
            AdLogger.logNativeOpened()
        }
        else -> {
            AdLogger.logNativeOpened()
        }
        }
    }
    /**
     * A timeout is only logged. Unlike onAdFailed, it leaves the ad container visible.
     */
    override fun onAdTimeout(message: String?) {
        when (kind) {
        0 -> {
            AdLogger.logTimeout(message)
        }
        1 -> {
            AdLogger.logTimeout(message)
        }
        else -> {
            AdLogger.logTimeout(message)
        }
        }
    }
    /**
     * Closing is logged without touching the containers, so the rendered ad views stay in place.
     */
    override fun onNativeAdClosed(ad: NativeAd?) {
        when (kind) {
        0 -> {
            AdLogger.logNativeClosed()
        }
        1 -> {
            AdLogger.logNativeClosed()
        }
        else -> {
            AdLogger.logNativeClosed()
        }
        }
    }
    /**
     * A refresh triggers no logging and no re-render.
     */
    override fun onAdRefreshed() {
    }
}
