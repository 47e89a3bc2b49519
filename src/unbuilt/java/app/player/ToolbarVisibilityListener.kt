package app.player

import android.view.View
import com.billing.videoplayer.VideoPlayerActivity
import ui.ControllerVisibilityListener

class ToolbarVisibilityListener(
    val activity: VideoPlayerActivity,
) : ControllerVisibilityListener {

    override fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            // The menu is hidden whenever the controller visibility changes, whichever way it
            // changes.
            activity.binding.menuScrollView.visibility = View.GONE
            Constants.Companion.show(activity.binding.toolBar)
            activity.binding.topControls.visibility = View.VISIBLE
            activity.binding.bottomControls.visibility = View.VISIBLE
        } else {
            activity.binding.menuScrollView.apply {
                this.visibility = View.GONE
                // Reset the scroll position while hidden
                scrollTo(paddingRight, 0)
            }
            Constants.Companion.invisible(activity.binding.toolBar)
            activity.binding.topControls.visibility = View.GONE
            activity.binding.bottomControls.visibility = View.GONE
        }
    }
}
