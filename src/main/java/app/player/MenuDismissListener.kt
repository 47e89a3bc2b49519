/*
 * When its popup window closes, resets the player's ivMenu view to one fixed image resource.
 */
package app.player

import android.widget.PopupWindow
import com.billing.videoplayer.VideoPlayerActivity

// Dismiss Listener for Menu
class MenuDismissListener(private val activity: VideoPlayerActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.binding.ivMenu.setImageResource(2131231115)
    }
}
