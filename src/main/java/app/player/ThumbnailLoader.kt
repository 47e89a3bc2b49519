/*
 * Grabs the video frame at timeMs as a screenshot. The frame is shown over the player, animated,
 * saved to the gallery and then removed after a pause. The target view is re-enabled on both
 * success and failure.
 */
package app.player

import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import app.bridge.MultiTypeHandler
import com.billing.videoplayer.VideoPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ThumbnailLoader(
    private val activity: VideoPlayerActivity,
    private val timeMs: Long,
    private val imageView: ImageView,
    private val fadeOut: ViewPropertyAnimator,
    private val clTag: MultiTypeHandler
) {

    suspend fun load() {
        try {
            val retriever = activity.metadataRetriever ?: return
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000.
            val millisecond = timeMs*1000
            // MediaMetadataRetriever.OPTION_CLOSEST
            val option = 3
            val bmp = retriever.getFrameAtTime(millisecond, option)
            // The captured frame shows over the player and flies away.
            withContext(Dispatchers.Main) {
                imageView.setImageBitmap(bmp)
                (activity.binding.root as ViewGroup).addView(imageView)
                fadeOut.start()
            }
            Constants.downloadHelper.saveBitmapToGallery(activity,bmp)

            // The wait gives the animator started above time to run before the image view is
            // removed.
            delay(900)
            withContext(Dispatchers.Main) {
                (activity.binding.root as ViewGroup).removeView(imageView)
                (clTag.target as android.view.View).isEnabled = true
            }
        } catch (e: Throwable) {
            // Any error, including a failed frame grab or save, still removes the overlay and
            // re-enables the target.
            withContext(Dispatchers.Main) {
                (activity.binding.root as ViewGroup).removeView(imageView)
                (clTag.target as android.view.View).isEnabled = true
            }
        }
    }
}
