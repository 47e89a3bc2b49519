/*
 * Collects the view model's watchLaterState while the fragment is at least STARTED, handing each
 * value to a StateCollector. Collection is cancelled below STARTED and restarts on the next start.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines2.StateCollector
import com.example.videodownloader.presentation.fragment.WatchLaterFragment

suspend fun observeState(fragment: WatchLaterFragment) {
    fragment.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        WatchLaterFragment.cachedVideos
        val stateFlow = fragment.viewModel.watchLaterState
        stateFlow.collect(
            StateCollector(fragment, 8))
    }
}
