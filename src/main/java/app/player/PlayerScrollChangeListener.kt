/*
 * Hides the player's feature labels when a horizontal scroll view nears its right end, using the
 * feature scroll view's right padding as the margin.
 */
package app.player

import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import com.billing.videoplayer.VideoPlayerActivity
import kotlin.math.abs

// Scroll Change Listener for HorizontalScrollView
class PlayerScrollChangeListener(private val activity: VideoPlayerActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val hsv = v as HorizontalScrollView
        // Needs at least one child, whose right edge marks the end of the scrollable content.
        val lastView = hsv.getChildAt(hsv.childCount - 1)
        val computeHorizontalScrollOffset = hsv.scrollX
        val rightSide = lastView.right
        val currentVisibleRightSide = hsv.scrollX + hsv.width
        val distanceToRight = rightSide - currentVisibleRightSide
        val thresholdLeft = activity.binding.featureScrollView.paddingRight - 10
        val thresholdRight = activity.binding.featureScrollView.paddingRight
        // Example: a child right edge of 1200, scrollX 400 and width 760 leave 40; with padding 48
        // the window is 38 to 48, so the labels hide.
        if (abs(distanceToRight) in thresholdLeft..thresholdRight) {
            activity.setFeatureTextsVisible(false)
        } else {
            activity.setFeatureTextsVisible(true)
            if (computeHorizontalScrollOffset <= 0) {
                Log.i("player", "onCreate:  at top")
            }
        }
    }
}
