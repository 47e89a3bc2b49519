package app.dispatch

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.bridge.DelegatingHolder
import billing.BillingManager
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.InterestFragment
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Shared holder object; [kind] selects the role [first] and [second] play:
 * - 1: billing logger (first: the billing helper, second: the activity that started billing);
 * - 2: the downloads screen waiting for the shared native ad (first: activity, second:
 *   DownloadsFragment), shown in its 3A layout;
 * - 3: the interest screen waiting for the shared native ad (first: activity, second:
 *   InterestFragment), shown in the layout the screen picks (7B or 7A by AppConfig.useNativeStyleB);
 * - 4: the second onboarding feature page waiting for the shared native ad (first: activity,
 *   second: OnboardingSliderFragment), shown in the 7B layout;
 * - 23: tag of the saved statuses adapter (first: SavedFragment, second: the statuses it shows).
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : AdCallback {

    constructor(activity: FragmentActivity, fragment: DownloadsFragment) : this(2, activity, fragment)

    constructor(activity: FragmentActivity, fragment: InterestFragment) : this(3, activity, fragment)

    constructor(activity: FragmentActivity, fragment: OnboardingSliderFragment) : this(4, activity, fragment)

    /** The fragment of kind 23. */
    val fragment: Any?
        get() = first

    /** The saved statuses of kind 23. */
    @Suppress("UNCHECKED_CAST")
    val items: List<SavedStatus>
        get() = second as List<SavedStatus>

    /** Kind 1: logs the purchases billing has found so far. */
    fun logBillingPurchases() {
        val purchases = ArrayList<Any>()
        purchases.addAll(BillingManager._subscriptionPurchases.value)
        purchases.addAll(BillingManager._inAppPurchases.value)
        DelegatingHolder.logPurchases(purchases)
    }

    override fun showNativeAd(ad: NativeAd) {
        when (kind) {
            2 -> {
                val fragment = second as DownloadsFragment
                AdManager.showNativeAd(
                    ad, first as FragmentActivity,
                    fragment.binding.native3aLayout.admobParentContainer,
                    fragment.binding.native3aLayout.admobNativeContainer,
                    NativeAdStyle.NATIVE_3A, "Download Screen"
                )
            }
            3 -> {
                val fragment = second as InterestFragment
                AdManager.showNativeAd(
                    ad, first as FragmentActivity,
                    fragment.binding.admobParentContainer, fragment.binding.admobNativeContainer,
                    if (AppConfig.useNativeStyleB) NativeAdStyle.NATIVE_7B else NativeAdStyle.NATIVE_7A, "On Boarding",
                    AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor,
                    AppConfig.nativeLanguageCtaRoundness, true
                )
            }
            4 -> {
                val fragment = second as OnboardingSliderFragment
                AdManager.showNativeAd(
                    ad, first as FragmentActivity,
                    fragment.binding.admobParentContainer, fragment.binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_7B, "Feature Screen 2 Screen",
                    AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor,
                    AppConfig.nativeLanguageCtaRoundness, true
                )
            }
            else -> Log.i("native_ad_log", "showNativeAd: kind $kind holds no ad slot")
        }
    }

    override fun onAdFailedToLoad(error: String) {
        when (kind) {
            2 -> (second as DownloadsFragment).binding.native3aLayout.root.visibility = View.GONE
            3 -> (second as InterestFragment).binding.admobParentContainer.visibility = View.GONE
            4 -> (second as OnboardingSliderFragment).binding.admobParentContainer.visibility = View.GONE
            else -> Log.i("native_ad_log", "onAdFailedToLoad: $error")
        }
    }
}
