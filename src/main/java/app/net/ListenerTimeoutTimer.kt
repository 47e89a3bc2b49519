/*
 * Counts down 20 seconds, ignoring its one-second ticks. When it finishes it marks the session as
 * timed out and, unless SnapSession.found is set, reports failure to the listener whose name
 * matches platform, ignoring case.
 */
package app.net

import android.os.CountDownTimer

class ListenerTimeoutTimer(
    val platform: String
) : CountDownTimer(20000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // No action needed
    }

    override fun onFinish() {
        SnapSession.timedOut = true
        if (!SnapSession.found) {
            // Any other platform name reports nothing.
            when {
                platform.equals("instagram", true) -> SnapSession.instagramListener.onFailure()
                platform.equals("tiktok", true) -> SnapSession.tiktokListener.onFailure()
                platform.equals("twitter", true) -> SnapSession.twitterListener.onFailure()
                platform.equals("facebook", true) -> SnapSession.facebookListener.onFailure()
            }
        }
    }
}
