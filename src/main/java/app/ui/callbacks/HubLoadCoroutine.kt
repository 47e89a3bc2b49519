/*
 * Starts one of three flow collections on a VideosHubFragment's view model, chosen by caseId.
 * Cases 1, 3 and every other value besides 0, 2 and 4 wrap the collection in
 * repeatOnLifecycle(STARTED), so it is cancelled when the fragment drops below STARTED and
 * restarted when it returns. Cases 0, 2 and 4 collect directly, and run suspends for as long as
 * the collection lasts.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import kotlinx.coroutines.flow.collectLatest

class HubLoadCoroutine(
    val fragment: VideosHubFragment,
    val caseId: Int,
) {
    suspend fun run() = when (caseId) {
        0 -> loadDefault()
        1 -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { loadDefault() }
        2 -> loadWithBinding()
        3 -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { loadWithBinding() }
        4 -> loadStates()
        else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { loadStates() }
    }

    private suspend fun loadDefault() {
        VideosHubFragment.cachedVideos
        // collectLatest cancels a VideosHubUpdater call still running when a newer value arrives.
        fragment.viewModel.videosState.collectLatest(VideosHubUpdater(fragment, 0))
    }

    private suspend fun loadWithBinding() {
        Log.d("getVideosByCategories", "onCreate: 333")
        VideosHubFragment.cachedVideos
        // The placeholder is hidden before collecting, because the collect call suspends and the
        // lines after it would not run.
        fragment.binding.placeholderTop.visibility = View.GONE
        fragment.viewModel.categoryState.collectLatest(VideosHubUpdater(fragment, 1))
    }

    // A state flow collection never completes
    private suspend fun loadStates() {
        VideosHubFragment.cachedVideos
        // Plain collect lets each value finish in StateCollector before the next one is handled.
        fragment.viewModel.categoryState.collect(app.coroutines2.StateCollector(fragment, 7))
    }
}
