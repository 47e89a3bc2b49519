package app.player

import android.view.ViewPropertyAnimator
import android.widget.ImageView
import app.ads.DownloadSuspendLambda
import app.ads.SuspendTaskLambda
import app.coroutines.StateMachineLambda
import capture.CaptureTarget
import com.billing.videoplayer.VideoPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ThumbnailLoader(
    private val activity: VideoPlayerActivity,
    private val timeMs: Long,
    private val imageView: ImageView,
    private val fadeOut: ViewPropertyAnimator,
    private val clTag: CaptureTarget
) {

    /**
     * Returns quietly when no retriever is available, so neither the success nor the failure step
     * runs on the main thread.
     */
    suspend fun load() {
        try {
            val retriever = activity.getMetadataRetriever() ?: return
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000.
            val millisecond = timeMs*1000
            // MediaMetadataRetriever.OPTION_CLOSEST
            val option = 3
            val bmp = retriever.getFrameAtTime(millisecond, option)
            withContext(
                Dispatchers.Main,
                DownloadSuspendLambda(imageView, bmp, activity, fadeOut)
            )
            Constants.downloadHelper.saveBitmapToGallery(activity,bmp)

            delay(900)
            withContext(
                Dispatchers.Main,
                SuspendTaskLambda(imageView, activity, clTag)
            )
        } catch (e: Throwable) {
            withContext(
                Dispatchers.Main,
                StateMachineLambda(clTag, activity)
            )
        }
    }
}
