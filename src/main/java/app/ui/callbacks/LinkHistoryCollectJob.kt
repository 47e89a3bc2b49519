/*
 * Collects the link history flow from a lifecycle-bound coroutine. Mode 1 wraps a mode-0 copy of
 * itself in repeatOnLifecycle, which cancels collection below STARTED and starts a fresh collect
 * on return. Mode 0 feeds the view model's history flow into a StateCollector.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import kotlinx.coroutines.CoroutineScope

class LinkHistoryCollectJob(
    private val fragment: LinkHistoryFragment,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> fragment.viewModel.historyFlow.collect(app.coroutines2.StateCollector(fragment, 3))
            // Collects the link history only while the fragment is started
            else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED, LinkHistoryCollectJob(fragment, 0))
        }
    }
}
