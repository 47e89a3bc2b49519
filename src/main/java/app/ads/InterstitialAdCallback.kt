/*
 * Reacts to the full-screen lifecycle of one interstitial ad shown over activity, and keeps the
 * shared state in AdHelper, AppConfig and DialogManager in step with it. Dismissal, show failure
 * and impression each first dismiss and clear DialogManager.pendingDialog.
 * AppConfig.isInterstitialShowing is set true on show and on impression, and false on dismissal
 * and on failure. Dismissal also launches a background job, records the dismiss time and notifies
 * the optional listener. Impression, and one kind of show failure, drop AdHelper.interstitialAd.
 */
package app.ads

import android.app.Activity
import android.util.Log
import config.AppConfig
import app.billing.BackgroundTaskLambda
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InterstitialAdCallback(
    val listener: AdEventListener?,
    val activity: Activity,
    val adName: String,
    val placement: String
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        val log = adName.lowercase()
        // Event names are built from the lowercased adName, so an adName of "Home" logs
        // "home_inter_clicked".
        AdHelper.logEvent(activity, "${log}_inter_clicked")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        val currentActivity = activity
        try {
            // The dialog is dismissed only while the activity is still alive. If dismiss throws
            // IllegalArgumentException, the exception is swallowed and the null assignment below
            // is skipped, so pendingDialog keeps its value.
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                DialogManager.pendingDialog?.dismiss()
            }
            DialogManager.pendingDialog = null
        } catch (_: IllegalArgumentException) {
        }

        Log.i("interstitial_ad_log", "onAdDismissedFullScreenContent: Interstitial Ad is Dismissed")

        // The job runs on a fresh IO scope that is not tied to the activity. Its Job replaces the
        // reference held in AdHelper.loadJob.
        AdHelper.loadJob = CoroutineScope(Dispatchers.IO).launch {
            BackgroundTaskLambda(3, currentActivity, placement, adName).invoke(this)
        }

        val log = adName.lowercase()
        AdHelper.logEvent(currentActivity, "${log}_interstitial_ad_dismissed")
        // Each timestamp comes from its own Calendar read, so the two stored values can differ by
        // a few milliseconds.
        AdHelper.lastAdDismissedTime = Calendar.getInstance().timeInMillis
        AppConfig.lastInterstitialDismissTime = Calendar.getInstance().timeInMillis
        // The listener runs before the flag is cleared on the next line, so it still sees
        // isInterstitialShowing as true.
        listener?.onAdDismissed()
        AppConfig.isInterstitialShowing = false
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        super.onAdFailedToShowFullScreenContent(p0)
        val currentActivity = activity
        try {
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                DialogManager.pendingDialog?.dismiss()
            }
            DialogManager.pendingDialog = null
        } catch (_: IllegalArgumentException) {
        }

        AppConfig.isInterstitialShowing = false
        Log.i("InterstitialHelper", "onAdFailedToShowFullScreenContent: ${p0.code}")

        // The cached ad is cleared only when the code is 1 or the message contains that exact,
        // case-sensitive text. Any other failure leaves AdHelper.interstitialAd as it was.
        if (p0.code == 1 || p0.message.contains("Ad was already shown", false)) {
            AdHelper.interstitialAd = null
            Log.i("interstitial_ad_log", "onAdFailedToShowFullScreenContent: triggered ${p0.code}")
            Log.i(
                "interstitial_ad_log",
                "onAdFailedToShowFullScreenContent: Interstitial Ad Failed to SHOW with error: " + p0.message
            )
        } else {
            Log.i(
                "interstitial_ad_log",
                "onAdFailedToShowFullScreenContent: Interstitial Ad Failed to SHOW with error: " + p0.message
            )
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // The cached ad is dropped as soon as an impression arrives, before the dialog and
        // listener steps.
        AdHelper.interstitialAd = null
        val currentActivity = activity
        try {
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                DialogManager.pendingDialog?.dismiss()
            }
            DialogManager.pendingDialog = null
        } catch (_: IllegalArgumentException) {
        }

        listener?.onAdImpression()
        val log = adName.lowercase()
        AdHelper.logEvent(currentActivity, "${log}_interstitial_ad_display")
        Log.i("interstitial_ad_log", "onAdImpression: Interstitial Ad Impression Received")
        AppConfig.isInterstitialShowing = true
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // The flag is set here and again in onAdImpression, so whichever callback comes first
        // marks the ad as showing.
        AppConfig.isInterstitialShowing = true
    }
}
