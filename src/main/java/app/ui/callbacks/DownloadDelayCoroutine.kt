/*
 * Waits 400 ms and then runs a VideoDownloadCoroutine, built from this class's activity, video
 * data, dialog binding and variant, on the main dispatcher.
 */
package app.ui.callbacks

import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.domain.model.VideoApiData
import app.databinding.DownloadDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

class DownloadDelayCoroutine(
    private val activity: FragmentActivity,
    private val videoData: VideoApiData,
    private val dialogViews: DownloadDialogBinding,
    private val variant: Int,
) {
    suspend fun run() {
        delay(400L)
        // The instance is cast to a suspending CoroutineScope lambda so withContext can run it as
        // its block; run() stays suspended until that block returns.
        withContext(Dispatchers.Main, VideoDownloadCoroutine(activity, videoData, dialogViews, null, variant) as suspend CoroutineScope.() -> Any?)
    }
}
