/*
 * Wraps a touch event as a no-argument function that shows a player ripple at the touch point.
 */
package app.player

import android.view.MotionEvent
import com.billing.videoplayer.VideoPlayerActivity

// Function for Gesture Touch Actions
class GestureTouchAction(
    private val activity: VideoPlayerActivity,
    private val event: MotionEvent,
    private val actionType: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Type 0 picks the right ripple; any other value picks the left.
        when (actionType) {
            0 -> activity.binding.rightRipple.showRippleAt(event.x, event.y)
            else -> activity.binding.leftRipple.showRippleAt(event.x, event.y)
        }
    }
}
