/*
 * Wraps one untyped delegate that each method casts to the type it needs. Player settings go
 * through SharedPreferences, billing errors through FunSolBillingHelper, native-ad display through
 * MainActivity, and interstitial completion through UiCallback. The secondary constructors fix the
 * kind alongside the delegate: 1 for billing, 23 for player preferences and 16 for the main
 * screen. Most ad listener callbacks only forward their event to AdLogger. Callers must only call
 * methods that match the delegate they supplied, because a mismatched cast throws at runtime.
 */
package app.bridge

import app.ads.AdCallback
import app.ads.AdEventListener
import app.ads.AdManager
import app.ads.NativeAdStyle
import config.AppConfig
import app.download.UiCallback
import app.logging.AdLogger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View

import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.funsol.iap.billing.FunSolBillingHelper
import com.funsol.iap.billing.model.ErrorType
import com.google.android.gms.ads.nativead.NativeAd

import java.util.ArrayList
import premium.PremiumState

/**
 * Multi-purpose holder: [kind] selects which role the [delegate] plays.
 */
class DelegatingHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) : AdEventListener,
    AdCallback {
    /**
     * The delegate starts null, so it must be assigned before any casting method runs; casting
     * null to a non-null type throws.
     */
    constructor(kind: Int, unused: Boolean) : this(null, kind)

    /**
     * The activity argument is dropped; only the billing helper is kept as the delegate, with kind
     * 1.
     */
    constructor(act: Activity?, st: FunSolBillingHelper?) : this(st, 1)

    /**
     * Holds the player's private "PlayerPrefs" store with kind 23; the repeat-mode, speed and
     * boolean methods below all read or write this store.
     */
    constructor(ac: VideoPlayerActivity) : this(ac.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE), 23)

    /**
     * Kind 16 is the main screen, which the native ad callbacks cast the delegate to.
     */
    constructor(mainActivity: MainActivity?) : this(mainActivity, 16)

    override fun onAdRequested(s: String?) {
        AdLogger.logAdRequested(s)
    }

    // Kind 7 runs its callback when the interstitial closes or could not be shown.
    override fun onAdDismissed() {
        AdLogger.logConfirm()
        (delegate as UiCallback).invoke()
    }

    override fun onNativeFailed(error: String) {
        AdLogger.logNativeFailed(error)
        (delegate as MainActivity).getAdBinding().admobParentContainer.visibility = View.GONE
    }

    /**
     * Invokes the same callback as onAdDismissed, so the caller continues whether the ad closed
     * normally or never appeared.
     */
    override fun onAdFailedToShow() {
        AdLogger.logDismiss()
        (delegate as UiCallback).invoke()
    }

    override fun onAdLoaded(s: String?) {
        AdLogger.logAdLoaded(s)
    }

    override fun onAdShown(s: String?) {
        AdLogger.logAdShown(s)
    }

    override fun onPurchased() {
        AdLogger.logPurchase("Purchased")
    }

    override fun onNativeLoaded(ad: NativeAd?) {
        AdLogger.logNativeLoaded()
        // The ad shown is AdManager.nativeAd, not the ad passed in.
        val nativeAd = AdManager.nativeAd
        // The delegate must be a MainActivity here; any other delegate throws ClassCastException
        // before anything is shown.
        val activity = delegate as MainActivity
        val parentContainer = activity.getAdBinding().admobParentContainer
        val nativeContainer = activity.getAdBinding().admobNativeContainer
        // Draws into both the parent and native containers with the NATIVE_7B style, using the
        // download-dialog CTA colour, text colour and roundness from AppConfig.
        AdManager.showNativeAd(
            nativeAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7B,
            "Download Completed Dialog", AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor,
            AppConfig.nativeDownloadCtaRoundness, true
        )
    }

    override fun onAdDismissed(s: String?) {
        AdLogger.logAdDismissed(s)
    }

    override fun onAdClicked(s: String?) {
        AdLogger.logAdClicked(s)
    }

    override fun onNativeClicked(ad: NativeAd?) {
        AdLogger.logNativeClicked()
    }

    fun getRepeatMode(): String? {
        // Returns the value last stored by setRepeatMode, or the given default if the key was
        // never written.
        return (delegate as SharedPreferences).getString("RepeatMode", "")
    }

    override fun onAdImpression(s: String?) {
        AdLogger.logAdImpression(s)
    }

    fun handleBillingError(errorType: ErrorType) {
        val st = delegate as FunSolBillingHelper
        PremiumState.log("Billing error encountered: " + errorType.name)
        when (errorType) {
            // Clears premium state for this helper first. If a main screen is registered, it then
            // finishes that activity and opens onboarding. With no main screen, only the state is
            // cleared.
            ErrorType.ACKNOWLEDGE_ERROR -> {
                PremiumState.log("Handling acknowledge error...")
                PremiumState.clear(st)

                val holder = PremiumState.mainScreen
                if (holder != null) {
                    val ac = holder.activity as MainActivity
                    ac.finish()
                    ac.startActivity(
                        Intent(
                            ac,
                            OnboardingActivity::class.java
                        )
                    )
                }
            }

            // A user cancellation gets no handling beyond the general log line written above.
            ErrorType.USER_CANCELED -> {
            }

            else -> PremiumState.log("Unhandled billing error: " + errorType.name)
        }
    }

    fun putBoolean(s: String, b: Boolean) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putBoolean(s, b)
        // apply queues the write asynchronously and reports no success or failure to the caller.
        editor.apply()
    }

    fun setSpeed(f: Float) {
        // Logs every speed change under "player_tag" before saving it as the float "speed".
        Log.d("player_tag", "setFloat: $f")
        val editor = (delegate as SharedPreferences).edit()
        editor.putFloat("speed", f)
        editor.apply()
    }

    fun setRepeatMode(section: String) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putString(
            "RepeatMode",
            section
        )
        editor.apply()
    }

    override fun onNativeImpression(ad: NativeAd?) {
        AdLogger.logNativeImpression()
    }

    override fun onNativeOpened(ad: NativeAd?) {
        AdLogger.logNativeOpened()
    }

    override fun onAdLoadFailed(s: String?) {
        AdLogger.logAdLoadFailed(s)
    }

    override fun onNativeClosed(ad: NativeAd?) {
        AdLogger.logNativeClosed()
    }

    override fun onAdShowFailed(s: String?) {
        AdLogger.logAdShowFailed(s)
    }

    override fun onAdTimeout(s: String?) {
        AdLogger.logAdTimeout(s)
    }

    override fun onNativeShown(ad: NativeAd?) {
        AdLogger.logNativeShown()
    }

    companion object {
        @JvmStatic
        fun logPurchases(purchases: ArrayList<*>) {
            // Logs only the number of purchased items, not their contents.
            Log.d("BillingUtils", "logBilling: " + "onProductsPurchased: " + purchases.size + " items purchased")
        }
    }
}
