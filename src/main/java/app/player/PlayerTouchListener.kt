/*
 * Routes touch events on the player surface to the VideoPlayerActivity, reading and changing its
 * fields and detectors directly. Each event first flags multi-touch as scaling, then goes to the
 * activity's scale and gesture detectors. A release hides the brightness and volume panels and
 * ends any long press. While a long press is active, the finger's horizontal position picks a
 * playback speed, which is applied to the player, saved to preferences and shown in two labels.
 */
package app.player

import android.view.MotionEvent
import android.view.View
import com.billing.videoplayer.VideoPlayerActivity

class PlayerTouchListener(
    val target: Any,
    val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            // kind 0 expects a VideoPlayerActivity target; a
            // target of the wrong type throws ClassCastException.
            0 -> return connectPlayerGestures(target as VideoPlayerActivity, view, event)
            // The other kind was Material's dropdown end-icon touch handling, which the real
            // library does itself; the event is left unconsumed.
            else -> return false
        }
    }

    private fun connectPlayerGestures(
        activity: VideoPlayerActivity,
        view: View,
        event: MotionEvent,
    ): Boolean {
        // More than one pointer means a pinch, so the scaling flag and pinch indicator are set
        // before the scale detector sees the event.
        if (event.pointerCount > 1) {
            activity.isScaling = true
            Constants.Companion.show(activity.binding.pinchLayout)
        }
        // Both detectors get every event, including the release, before the early return below, so
        // they can finish their gestures.
        activity.scaleDetector?.onTouchEvent(event)
        activity.gestureDetector?.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            Constants.Companion.hide(activity.binding.llBrightness)
            Constants.Companion.hide(activity.binding.llVolume)
            // The overlay is hidden only if a long press was active; clearing the flag makes later
            // events skip speed selection.
            if (activity.longPressTriggered) activity.showFastForwardOverlay(false)
            activity.longPressTriggered = false
            return true
        }
        if (activity.longPressTriggered) {
            // During a long press the horizontal touch position selects the playback speed
            val width = activity.screenWidth
            // The screen is split into quarter bands: with screenWidth 1080 the bounds are 270,
            // 540 and 810, so x = 600 falls in the third band and sets 3x.
            val step1 = width * 0.25f
            val step2 = width * 0.5f
            val step3 = width * 0.75f
            activity.showFastForwardOverlay(true)
            if (event.x < step1) {
                activity.binding.tvSpeedOverlay.text = "1.0x"
                activity.player?.setPlaybackSpeed(1f)
                activity.playbackSpeed = 1f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "1X"
            } else if (event.x < step2) {
                activity.binding.tvSpeedOverlay.text = "2.0x"
                activity.player?.setPlaybackSpeed(2f)
                activity.playbackSpeed = 2f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "2X"
            } else if (event.x < step3) {
                activity.binding.tvSpeedOverlay.text = "3.0x"
                activity.player?.setPlaybackSpeed(3f)
                activity.playbackSpeed = 3f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "3X"
            } else if (event.x <= activity.screenWidth) {
                activity.binding.tvSpeedOverlay.text = "4.0x"
                activity.player?.setPlaybackSpeed(4f)
                activity.playbackSpeed = 4f
                activity.sharedPref.saveSpeed(activity.playbackSpeed)
                activity.binding.tvSpeed.text = "4X"
            }
            return true
        }
        // Every kind 0 path returns true, consuming the event so the view keeps receiving the
        // gesture.
        return true
    }
}
