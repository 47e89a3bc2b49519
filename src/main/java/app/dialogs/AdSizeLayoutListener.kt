/*
 * Once the first global layout pass runs, converts the container's size from pixels to
 * density-independent units and hands the resulting inline adaptive banner size to the callback; a
 * zero dimension falls back to the full screen.
 */
package app.dialogs

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.google.android.gms.ads.AdSize

class AdSizeLayoutListener(
    val container: FrameLayout,
    val displayMetrics: DisplayMetrics,
    val density: Float,
    val callback: (AdSize) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the size is computed once, not on every later layout pass.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Fall back to the screen size while the container has not been measured yet.
        val rawWidth = container.width.takeIf { it != 0 }
            ?.toFloat()
            ?: displayMetrics.widthPixels.toFloat()
        val rawHeight = container.height.takeIf { it != 0 }
            ?.toFloat()
            ?: displayMetrics.heightPixels.toFloat()
        val adSize = AdSize.getInlineAdaptiveBannerAdSize(
            (rawWidth / density).toInt(),
            (rawHeight / density).toInt()
        )
        callback.invoke(adSize)
    }
}
