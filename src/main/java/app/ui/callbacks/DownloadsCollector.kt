/*
 * Picks one of three jobs by switchingId, each with a lifecycle-gated wrapper. Id 1 runs id 0,
 * which polls getCurrentDownloads once a second. Id 3 runs id 2, which collects pauseFlow. Any
 * other id runs id 4, which collects downloadsFlow.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

public class DownloadsCollector(
    private val fragment: DownloadsFragment,
    private val switchingId: Int
) {
    public suspend fun runTask() {
        when (switchingId) {
            0 -> {
                // Refreshes the downloads once a second until the coroutine is cancelled
                while (true) {
                    fragment.preferencesViewModel.getCurrentDownloads()
                    delay(1000L)
                }
            }

            1 -> {
                // repeatOnLifecycle cancels this block when the fragment drops below STARTED,
                // which is what ends the otherwise endless loop of id 0. The block relaunches when
                // the fragment starts again.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    DownloadsCollector(fragment, 0).runTask()
                }
            }

            2 -> {
                // collectLatest cancels the observer's work for an older value as soon as a newer
                // one arrives.
                fragment.preferencesViewModel.pauseFlow.collectLatest(DownloadsStateObserver(fragment, 0))
            }

            3 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    DownloadsCollector(fragment, 2).runTask()
                }
            }

            4 -> {
                fragment.viewModel.downloadsFlow.collectLatest(DownloadsStateObserver(fragment, 1))
            }

            else -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    DownloadsCollector(fragment, 4).runTask()
                }
            }
        }
    }
}
