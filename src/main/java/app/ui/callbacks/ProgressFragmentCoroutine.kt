/*
 * Suspending bodies for the progress screen's coroutines, chosen by kind. Kind 1 runs kind 0
 * inside repeatOnLifecycle(STARTED), and the default kind runs kind 2 the same way. As a result,
 * polling and the pauseFlow collection run only while the fragment is at least started, and
 * restart each time it is started again.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.ProgressFragment
import app.coroutines2.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ProgressFragmentCoroutine(
    private val fragment: ProgressFragment,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Refreshes the current downloads once per second until cancelled.
                while (true) {
                    val viewModel = fragment.viewModel
                    viewModel.getCurrentDownloads()
                    delay(1000)
                }
            }
            1 -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED, ProgressFragmentCoroutine(fragment, 0))
            }
            2 -> {
                val vm = fragment.viewModel
                // Each value from pauseFlow goes to StateCollector with kind 4; collect suspends
                // until cancelled.
                vm.pauseFlow.collect(StateCollector(fragment, 4))
            }
            else -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED, ProgressFragmentCoroutine(fragment, 2))
            }
        }
    }
}
