package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines2.StateCollector
import com.example.videodownloader.presentation.fragment.SearchEngine
import kotlinx.coroutines.CoroutineScope

// Index 0 collects the view model state; any other index repeats that collection while the engine is at least CREATED.
class SearchEngineCoroutine(
    private val engine:SearchEngine,
    private val index:Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Other indices suspend until DESTROYED, restarting index 0 on each entry to CREATED and
        // cancelling it below that state.
        when(index){
            0 -> engine.viewModel.browserFlow.collect(StateCollector(engine,5))
            else -> engine.repeatOnLifecycle(Lifecycle.State.CREATED) { SearchEngineCoroutine(engine,0).execute() }
        }
    }
}
