/*
 * Receives native-ad events for a TrendingFragment2 screen and forwards them to AdLogger. A loaded
 * ad makes the fragment populate its native ad with the given activity. A load error is logged and
 * the ad container in the binding is hidden. Most hooks map one-to-one onto an AdLogger call, and
 * the NativeAd arguments are never passed on. Each method branches on the variant, but both
 * branches run the same calls, so results do not depend on it.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import databinding.FragmentTrendingBinding
import app.logging.AdLogger
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.google.android.gms.ads.nativead.NativeAd

class TrendingAdCallback(
    private val fragment: TrendingFragment2,
    private val activity: FragmentActivity,
    private val binding: FragmentTrendingBinding,
    private val variant: Int,
) : AdCallback {
    /**
     * The NativeAd received here is not handed on; populateNativeAd gets only the activity.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logAdLoaded()
                fragment.populateNativeAd(activity)
            }

            else -> {
                AdLogger.logAdLoaded()
                fragment.populateNativeAd(activity)
            }
        }
    }

    override fun onLoadError(error: String) {
        when (variant) {
            0 -> {
                AdLogger.onLoadError(error)
                // GONE removes the ad slot from layout, so no empty space is left where the ad
                // failed to load.
                binding.admobParentContainer.visibility = View.GONE
            }

            else -> {
                AdLogger.onLoadError(error)
                binding.admobParentContainer.visibility = View.GONE
            }
        }
    }

    override fun logAdDebug(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdDebug(message)
            }

            else -> {
                AdLogger.logAdDebug(message)
            }
        }
    }

    override fun logAdInfo(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdInfo(message)
            }

            else -> {
                AdLogger.logAdInfo(message)
            }
        }
    }

    override fun logAdError(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdError(message)
            }

            else -> {
                AdLogger.logAdError(message)
            }
        }
    }

    override fun logAdRequest(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdRequest(message)
            }

            else -> {
                AdLogger.logAdRequest(message)
            }
        }
    }

    override fun logAdLoadError(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdLoadError(message)
            }

            else -> {
                AdLogger.logAdLoadError(message)
            }
        }
    }

    /**
     * The shown ad is ignored; only the fact that the event happened is logged.
     */
    override fun logNativeAdShown(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logNativeAdShown()
            }

            else -> {
                AdLogger.logNativeAdShown()
            }
        }
    }

    override fun logAdImpression(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdImpression(message)
            }

            else -> {
                AdLogger.logAdImpression(message)
            }
        }
    }

    override fun logAdClick(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdClick(message)
            }

            else -> {
                AdLogger.logAdClick(message)
            }
        }
    }

    override fun logAdDismiss(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdDismiss(message)
            }

            else -> {
                AdLogger.logAdDismiss(message)
            }
        }
    }

    override fun logAdFailure(message: String) {
        when (variant) {
            0 -> {
                AdLogger.logAdFailure(message)
            }

            else -> {
                AdLogger.logAdFailure(message)
            }
        }
    }

    fun podProgress() {
    }

    /**
     * Records nothing; purchase logging happens in onPurchased instead.
     */
    override fun logPurchase() {
    }

    /**
     * Needs no action when the ad flow finishes.
     */
    override fun onAdFinished() {
    }

    /**
     * The failed ad object is dropped, and only the event itself reaches the logger.
     */
    override fun logNativeAdFailed(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logNativeAdFailed()
            }

            else -> {
                AdLogger.logNativeAdFailed()
            }
        }
    }

    override fun logNativeAdClosed(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logNativeAdClosed()
            }

            else -> {
                AdLogger.logNativeAdClosed()
            }
        }
    }

    override fun logNativeAdClicked(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logNativeAdClicked()
            }

            else -> {
                AdLogger.logNativeAdClicked()
            }
        }
    }

    override fun logNativeAdImpression(nativeAd: NativeAd) {
        when (variant) {
            0 -> {
                AdLogger.logNativeAdImpression()
            }

            else -> {
                AdLogger.logNativeAdImpression()
            }
        }
    }

    /**
     * Logs a purchase with the fixed label "Purchased" for every variant.
     */
    override fun onPurchased() {
        when (variant) {
            0 -> {
                AdLogger.logPurchase("Purchased")
            }

            else -> {
                AdLogger.logPurchase("Purchased")
            }
        }
    }

    private fun noOpA() {}

    private fun noOpB() {}

    private fun noOpC() {}

    private fun noOpD() {}

    private fun noOpE() {}

    private fun noOpF() {}

}
