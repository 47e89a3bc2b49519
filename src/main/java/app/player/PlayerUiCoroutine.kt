/*
 * UI helpers for VideoPlayerActivity that set the title and end-time labels, show hints and switch
 * the screen orientation. The suspend functions wait with delay first. Only
 * showIntroHintAfterDelay moves to Main itself, so callers must run showUnlockHint and
 * toggleOrientationLock on Main.
 */
package app.player

import android.content.pm.ActivityInfo
import android.view.View
import com.billing.videoplayer.VideoPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Shows the name at index (must be valid for localVideoFiles) and the duration text from
 * videoDuration, or blank if none. Touches views, so call on Main.
 */
internal fun VideoPlayerActivity.updateTitles(index: Int) {
    tvVideoTitle.text = VideoPlayerActivity.localVideoFiles[index].name

    if (videoDuration.isNotEmpty()) {
        tvEndTime.text = videoDuration
    } else {
        tvEndTime.text = ""
    }
}

internal suspend fun VideoPlayerActivity.showIntroHintAfterDelay() {
    delay(500L)
    withContext(Dispatchers.Main) {
        showIntroHint()
    }
}

internal suspend fun VideoPlayerActivity.showUnlockHint() {
    binding.lockOverlay?.visibility = View.VISIBLE
    binding.lockText?.text = "Tap to Unlock"
    binding.lockIcon?.isSelected = true
    // If the coroutine is cancelled during this wait, the overlay stays visible.
    delay(2000L)
    binding.lockOverlay?.visibility = View.GONE
}

internal suspend fun VideoPlayerActivity.toggleOrientationLock() {
    delay(200L)
    val isLocked = sharedPref.sharedPreferences.getBoolean("orientation_lock", false)
    if (!isLocked) {
        // With no player, a position of 0 is saved.
        val initialSeekPosition = (player?.currentPosition ?: 0).toLong()
        sharedPref.sharedPreferences.edit().putLong("seek_to", initialSeekPosition).apply()

        // The request flips away from whatever isLandscape claims, and the next line updates the
        // flag so the following toggle goes back.
        requestedOrientation = if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        isLandscape = !isLandscape
    }
}
