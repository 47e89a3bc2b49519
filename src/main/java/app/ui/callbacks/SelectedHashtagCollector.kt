/*
 * Collects the shorts view model's videosState for the fragment. The class is itself a suspend
 * (CoroutineScope) -> Unit, so it can be passed where a coroutine block is expected. Any id other
 * than 0 wraps id 0 in repeatOnLifecycle(CREATED).
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.StateMachineLambda
import kotlinx.coroutines.CoroutineScope
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import kotlinx.coroutines.flow.collectLatest

public class SelectedHashtagCollector(private val fragment: SelectedHashtagFragment, private val switchingId: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; invoking simply runs the task chosen by switchingId.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    public suspend fun run() {
        when (switchingId) {
            0 -> {
                // The unchecked cast lets the StateMachineLambda act as the collector.
                @Suppress("UNCHECKED_CAST")
                fragment.shortsViewModel.videosState.collectLatest(StateMachineLambda(fragment, null, 16) as suspend (Any?) -> Unit)
            }

            else -> {
                // Collects the videos only while the fragment is at least created
                fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    SelectedHashtagCollector(fragment, 0).run()
                }
            }
        }
    }
}
