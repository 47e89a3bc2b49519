/*
 * Reacts to the choice made for a shorts video. False requests a download of the video held in the
 * shared ref, read at call time, and true launches PermissionRequestCoroutine on the main
 * dispatcher.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlin.jvm.internal.Ref
import app.ui.callbacks.PermissionRequestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortsDownloadCallback(
    private val fragment: ShortsViewFragment,
    private val videoRef: Ref.ObjectRef<TrendingVideo>,
    private val mode: Int
) : Function1<Boolean, Unit> {
    override operator fun invoke(audioOnly: Boolean) {
        if (!audioOnly) {
            fragment.requestDownload(videoRef.element)
        } else {
            // Mode 0 maps to job mode 0, and every other mode maps to 1.
            val jobMode = if (mode == 0) 0 else 1
            fragment.lifecycleScope.launch(Dispatchers.Main, block = PermissionRequestCoroutine(fragment, null, jobMode))
        }
    }
}
