package analytics

import android.util.Log

/**
 * Ad and screen lifecycle events that the listeners report (an interstitial shown or closed, a
 * screen paused, resumed or left). Each event writes its name to the "analytics_tracker" log tag.
 */
object AnalyticsTracker {
    private const val TAG = "analytics_tracker"

    private fun track(event: String) {
        Log.d(TAG, event)
    }

    @JvmStatic fun markAdClosed() = track("markAdClosed")
    @JvmStatic fun markAdShown() = track("markAdShown")
    @JvmStatic fun onAdDismissed() = track("onAdDismissed")
    @JvmStatic fun onDismissed() = track("onDismissed")
    @JvmStatic fun onExitConfirmed() = track("onExitConfirmed")
    @JvmStatic fun onShown() = track("onShown")
    @JvmStatic fun onStarted() = track("onStarted")
    @JvmStatic fun trackBack() = track("trackBack")
    @JvmStatic fun trackPause() = track("trackPause")
    @JvmStatic fun trackResume() = track("trackResume")
    @JvmStatic fun trackStart() = track("trackStart")
    @JvmStatic fun trackStop() = track("trackStop")
}
