/*
 * Collects trendingState from one of the fragment's two view models into ShortsTrendingStateJob:
 * modes 0 and 2 collect directly, and the other modes run them inside the fragment's lifecycle.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlinx.coroutines.flow.collectLatest

class ShortsViewCollector(
    private val fragment: ShortsViewFragment,
    private val mode: Int
) {
    suspend fun collect() {
        when (mode) {
            0 -> fragment.downloadViewModel.trendingState.collectLatest(
                ShortsTrendingStateJob(
                    fragment,
                    0
                )
            )
            // Mode 1 restarts mode 0 each time the fragment is STARTED. The last branch runs mode
            // 2 while the fragment is at least CREATED, so category trending state keeps being
            // collected while it is stopped.
            1 -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { ShortsViewCollector(fragment, 0).collect() }
            2 -> fragment.categoryViewModel.trendingState.collectLatest(
                ShortsTrendingStateJob(
                    fragment,
                    1
                )
            )
            else -> fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { ShortsViewCollector(fragment, 2).collect() }
        }
    }
}
