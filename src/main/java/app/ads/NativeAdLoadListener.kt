/*
 * Receives a loaded native ad and stores it in the AdRegistry slot chosen by adType. It also
 * clears that slot's loading flag and logs a lowercased analytics event. For example, adType 1
 * fills the feature-1 slot and logs "feature screen 1 screen_native_loaded". Any value other than
 * 0 or 1, negatives included, falls to the splash slot.
 */
package app.ads

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdLoadListener(
    private val context: FragmentActivity,
    private val adType: Int
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val eventName: String

        when (adType) {
            0 -> {
                AdRegistry.feature2NativeAd = nativeAd
                AdRegistry.feature2Loading = false
                eventName = "Feature Screen 2".lowercase()
            }

            1 -> {
                AdRegistry.feature1NativeAd = nativeAd
                AdRegistry.feature1Loading = false
                eventName = "Feature Screen 1 Screen".lowercase()
            }

            else -> {
                AdRegistry.splashNativeAd = nativeAd
                AdRegistry.splashLoading = false
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdLoaded: onbaording full screen native ad loaded"
                )
                eventName = "splash".lowercase()

            }

        }

        // Runs after every branch, because each branch assigns eventName exactly once.
        AdHelper.logEvent(context, "${eventName}_native_loaded")
    }
}
