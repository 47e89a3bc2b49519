package app.dialogs

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Waits in AdManager.pendingCallback for the exit dialog's native ad when the dialog opened while
 * the ad was still loading. A loaded ad is shown the way the dialog shows one that was ready (large
 * with media, or small); a failed load hides the ad area.
 */
class ExitNativeAdListener(val dialog: ExitDialogFragment, val activity: FragmentActivity) : AdCallback {

    override fun showNativeAd(ad: NativeAd) {
        val binding = dialog.binding
        val large = AppConfig.showExitNativeWithMedia
        AdManager.setAdHeight(binding.parentBannerContainer, if (large) 240 else 100)
        AdManager.showNativeAd(
            ad, activity, binding.parentBannerContainer, binding.admobContainer,
            if (large) NativeAdStyle.NATIVE_6A else NativeAdStyle.NATIVE_7B, "Exit",
            AppConfig.nativeExitCtaBtnColor, AppConfig.nativeExitCtaTextColor, AppConfig.nativeExitCtaRoundness, true
        )
    }

    override fun onAdFailedToLoad(message: String) {
        dialog.binding.parentBannerContainer.visibility = View.GONE
    }
}
