/*
 * Adapts the ad library's callback interface to the download dialog. Lifecycle and message events
 * are forwarded to AdLogger. A shown ad is rendered into the dialog binding's two AdMob
 * containers. A load error hides the parent container. The kind given at construction is matched
 * in every method, yet all branches shown do the same thing, so any kind value behaves alike.
 * Pause, resume and start events do nothing.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig
import app.databinding.DownloadDialogBinding
import app.logging.AdLogger

/**
 * Keeps the activity and dialog binding so that later ad events can write into the dialog's views.
 */
class NativeAdListener(
    private val activity: FragmentActivity,
    private val binding: DownloadDialogBinding,
    private val kind: Int,
) : AdCallback {

    private fun stubA() {}
    private fun stubB() {}
    private fun stubC() {}
    private fun stubD() {}
    private fun stubE() {}
    private fun stubF() {}
    private fun stubG() {}
    private fun stubH() {}
    private fun stubI() {}
    private fun stubJ() {}
    private fun stubK() {}
    private fun stubN() {}

    /**
     * Click, open and close each log one event without a message, and the NativeAd argument is not
     * read.
     */
    override fun onAdClicked(ad: NativeAd) {
        when (kind) {
            0 -> AdLogger.logAdClicked()
            1 -> AdLogger.logAdClicked()
            2 -> AdLogger.logAdClicked()
            else -> AdLogger.logAdClicked()
        }
    }

    override fun onAdOpened(ad: NativeAd) {
        when (kind) {
            0 -> AdLogger.logAdOpened()
            1 -> AdLogger.logAdOpened()
            2 -> AdLogger.logAdOpened()
            else -> AdLogger.logAdOpened()
        }
    }

    override fun onAdClosed(ad: NativeAd) {
        when (kind) {
            0 -> AdLogger.logAdClosed()
            1 -> AdLogger.logAdClosed()
            2 -> AdLogger.logAdClosed()
            else -> AdLogger.logAdClosed()
        }
    }
    /**
     * Renders AdManager.nativeAd into the dialog's parent and native containers in the
     * NATIVE_3A style, tagged "Download Dialog". Size and colours come from AppConfig at the
     * moment the ad is shown.
     */
    override fun showNativeAd(ad: NativeAd) {
        // The ad argument is not used here. The ad drawn is whatever AdManager.nativeAd holds when
        // this runs, so that shared slot decides what appears.
        when (kind) {
            0 -> {
                // The shown event is logged before the render call, so it is recorded even if
                // rendering then throws.
                AdLogger.logNativeAdShown()
                AdManager.showNativeAd(
                    AdManager.nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true
                )
            }
            1 -> {
                AdLogger.logNativeAdShown()
                AdManager.showNativeAd(
                    AdManager.nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true
                )
            }
            2 -> {
                AdLogger.logNativeAdShown()
                AdManager.showNativeAd(
                    AdManager.nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true
                )
            }
            else -> {
                AdLogger.logNativeAdShown()
                AdManager.showNativeAd(
                    AdManager.nativeAd, activity, binding.admobParentContainer, binding.admobNativeContainer, NativeAdStyle.NATIVE_3A, "Download Dialog", AppConfig.nativeDownloadBottomSheetCtaBtnColor, AppConfig.nativeDownloadBottomSheetCtaTextColor, AppConfig.nativeDownloadBottomSheetCtaRoundness, true
                )
            }
        }
    }
    /**
     * Each message-bearing log callback passes its string unchanged to the AdLogger method of the
     * matching name.
     */
    override fun logAdEvent(m: String) {
        when (kind) {
            0 -> AdLogger.logAdEvent(m)
            1 -> AdLogger.logAdEvent(m)
            2 -> AdLogger.logAdEvent(m)
            else -> AdLogger.logAdEvent(m)
        }
    }
    override fun logAdLoad(m: String) {
        when (kind) {
            0 -> AdLogger.logAdLoad(m)
            1 -> AdLogger.logAdLoad(m)
            2 -> AdLogger.logAdLoad(m)
            else -> AdLogger.logAdLoad(m)
        }
    }
    /**
     * Loading only logs. Nothing is drawn until showNativeAd is called.
     */
    override fun onAdLoaded(ad: NativeAd) {
        when (kind) {
            0 -> AdLogger.logAdLoaded()
            1 -> AdLogger.logAdLoaded()
            2 -> AdLogger.logAdLoaded()
            else -> AdLogger.logAdLoaded()
        }
    }
    override fun logAdError(m: String) {
        when (kind) {
            0 -> AdLogger.logAdError(m)
            1 -> AdLogger.logAdError(m)
            2 -> AdLogger.logAdError(m)
            else -> AdLogger.logAdError(m)
        }
    }
    override fun logAdFailure(m: String) {
        when (kind) {
            0 -> AdLogger.logAdFailure(m)
            1 -> AdLogger.logAdFailure(m)
            2 -> AdLogger.logAdFailure(m)
            else -> AdLogger.logAdFailure(m)
        }
    }
    /**
     * GONE removes the parent container from layout, so the dialog gives up the space the ad would
     * take. Nothing in this class sets it back to VISIBLE.
     */
    override fun onAdLoadError(m: String) {
        when (kind) {
            0 -> {
                AdLogger.logAdLoadError(m)
                binding.admobParentContainer.visibility = View.GONE
            }
            1 -> {
                AdLogger.logAdLoadError(m)
                binding.admobParentContainer.visibility = View.GONE
            }
            2 -> {
                AdLogger.logAdLoadError(m)
                binding.admobParentContainer.visibility = View.GONE
            }
            else -> {
                AdLogger.logAdLoadError(m)
                binding.admobParentContainer.visibility = View.GONE
            }
        }
    }
    /**
     * Pause, resume and start are accepted but do nothing for any kind.
     */
    override fun onAdPause() {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }
    override fun onAdResume() {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }
    override fun logAdShow(m: String) {
        when (kind) {
            0 -> AdLogger.logAdShow(m)
            1 -> AdLogger.logAdShow(m)
            2 -> AdLogger.logAdShow(m)
            else -> AdLogger.logAdShow(m)
        }
    }
    /**
     * A purchase only logs the fixed text "Purchased"; no container is hidden here.
     */
    override fun onPurchased() {
        when (kind) {
            0 -> AdLogger.logPurchase("Purchased")
            1 -> AdLogger.logPurchase("Purchased")
            2 -> AdLogger.logPurchase("Purchased")
            else -> AdLogger.logPurchase("Purchased")
        }
    }
    override fun logAdReward(m: String) {
        when (kind) {
            0 -> AdLogger.logAdReward(m)
            1 -> AdLogger.logAdReward(m)
            2 -> AdLogger.logAdReward(m)
            else -> AdLogger.logAdReward(m)
        }
    }
    override fun logAdRequest(m: String) {
        when (kind) {
            0 -> AdLogger.logAdRequest(m)
            1 -> AdLogger.logAdRequest(m)
            2 -> AdLogger.logAdRequest(m)
            else -> AdLogger.logAdRequest(m)
        }
    }
    override fun onAdStart() {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }
    /**
     * Readiness is logged only, like onAdLoaded.
     */
    override fun onAdReady(ad: NativeAd) {
        when (kind) {
            0 -> AdLogger.logAdReady()
            1 -> AdLogger.logAdReady()
            2 -> AdLogger.logAdReady()
            else -> AdLogger.logAdReady()
        }
    }
    override fun logAdDismiss(m: String) {
        when (kind) {
            0 -> AdLogger.logAdDismiss(m)
            1 -> AdLogger.logAdDismiss(m)
            2 -> AdLogger.logAdDismiss(m)
            else -> AdLogger.logAdDismiss(m)
        }
    }
    /**
     * This goes to logAdClickMessage, not the logAdClicked used by onAdClicked, so clicks with and
     * without a message are logged separately.
     */
    override fun logAdClick(m: String) {
        when (kind) {
            0 -> AdLogger.logAdClickMessage(m)
            1 -> AdLogger.logAdClickMessage(m)
            2 -> AdLogger.logAdClickMessage(m)
            else -> AdLogger.logAdClickMessage(m)
        }
    }
}
