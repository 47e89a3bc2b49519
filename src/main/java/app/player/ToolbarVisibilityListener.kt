/*
 * Mirrors the player controller's visibility onto the activity's own toolbar and control rows:
 * when the controller shows, the toolbar and both control rows appear, and otherwise they are
 * hidden. The feature scroll view is hidden in both branches.
 */
package app.player

import android.view.View
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.exoplayer2.ui.PlayerControlView

class ToolbarVisibilityListener(
    val activity: VideoPlayerActivity,
) : PlayerControlView.VisibilityListener {

    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE) {
            activity.binding.featureScrollView.visibility = View.GONE
            Constants.Companion.show(activity.binding.toolBar)
            activity.binding.primaryControls.visibility = View.VISIBLE
            activity.binding.secondaryControls.visibility = View.VISIBLE
        } else {
            activity.binding.featureScrollView.apply {
                this.visibility = View.GONE
                // Reset the scroll position while hidden
                scrollTo(paddingRight, 0)
            }
            // The toolbar is made invisible rather than gone, so it keeps its layout space, while
            // the control rows are removed from layout.
            Constants.Companion.invisible(activity.binding.toolBar)
            activity.binding.primaryControls.visibility = View.GONE
            activity.binding.secondaryControls.visibility = View.GONE
        }
    }
}
