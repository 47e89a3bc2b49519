/*
 * Collects the tabs view model's browserFlow into a StateCollector. With source 0 it collects
 * directly; with any other source it restarts that collection each time the fragment's lifecycle
 * reaches STARTED.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines2.StateCollector
import com.example.videodownloader.presentation.fragment.TabsListFragment

class TabsStateCoroutine(
    private val fragment: TabsListFragment,
    private val source: Int
) {

    suspend fun run() {
        if (source == 0) {
            val stateFlow = fragment.viewModel.browserFlow
            val stateCollector = StateCollector(fragment, 6)
            // collect suspends this coroutine for as long as the collection lasts.
            stateFlow.collect(stateCollector)
        } else {
            // Collects the state again each time the fragment reaches STARTED.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Passing source 0 runs the direct branch, so this block does not recurse into
                // itself.
                val coroutine = TabsStateCoroutine(fragment, 0)
                coroutine.run()
            }
        }
    }
}
