/*
 * Extension helpers on VideoPlayerActivity that blank the end-time label and hide the toolbar and
 * controls only on the first showing of the intro hint.
 */
package app.player

import android.view.View
import com.billing.videoplayer.ViewUtils.Companion.hide
import com.billing.videoplayer.VideoPlayerActivity

internal fun VideoPlayerActivity.clearEndTime() {
    tvEndTime.text = ""
}

internal fun VideoPlayerActivity.showIntroHint() {
    val introShown = sharedPref.sharedPreferences.getBoolean("IntroductionFragment", false)

    if (!introShown) {
        // The flag is saved before anything is hidden, so every later call finds true and leaves
        // the toolbar and controls untouched.
        sharedPref.putBoolean("IntroductionFragment", true)

        binding.toolBar.visibility = View.INVISIBLE
        binding.controls.hide()
    }
}
