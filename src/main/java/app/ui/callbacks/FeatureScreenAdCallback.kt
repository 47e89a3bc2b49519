package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Waits in AdManager.pendingCallback while the native ad of an onboarding feature screen is still
 * loading: a loaded ad is shown in the fragment's ad container the way the screen shows a ready
 * one, and a failed load hides the container.
 */
class FeatureScreenAdCallback(
    private val activity: FragmentActivity,
    private val fragment: OnboardingSliderFragment,
    private val screenName: String
) : AdCallback {

    override fun showNativeAd(ad: NativeAd?) {
        AdManager.showNativeAd(
            ad,
            activity,
            fragment.binding.admobParentContainer,
            fragment.binding.admobNativeContainer,
            NativeAdStyle.NATIVE_7B,
            screenName,
            AppConfig.nativeLanguageCtaBtnColor,
            AppConfig.nativeLanguageCtaTextColor,
            AppConfig.nativeLanguageCtaRoundness,
            true
        )
    }

    override fun onAdFailedToLoad(error: String?) {
        fragment.binding.admobParentContainer.visibility = View.GONE
    }
}
