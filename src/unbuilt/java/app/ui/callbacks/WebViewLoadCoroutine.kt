/*
 * Runs FbWatchDownloadCoroutine on the main dispatcher with the fragment, the video values and the
 * shared title and thumbnail Ref cells, then runs ListenerCleanupTask(2) in a second
 * main-dispatcher step.
 */
package app.ui.callbacks

import app.net.ListenerCleanupTask
import com.example.videodownloader.presentation.fragment.WebViewFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewLoadCoroutine(
    private val fragment: WebViewFragment,
    private val currentVideo: String,
    private val urlOrCode: String,
    private val videoId: String,
    private val videoTitle: Ref.ObjectRef<String>,
    private val videoThumb: Ref.ObjectRef<String>
) {

    suspend fun run() {
        val main = Dispatchers.Main
        withContext(main) {
            FbWatchDownloadCoroutine(
                fragment,
                currentVideo,
                urlOrCode,
                videoId,
                videoTitle,
                videoThumb
            ).run()
        }
        // Cleanup starts only after the download step returns; if that step throws, the cleanup is
        // skipped.
        val main2 = Dispatchers.Main
        withContext(main2) {
            ListenerCleanupTask(2).run()
        }
    }
}
