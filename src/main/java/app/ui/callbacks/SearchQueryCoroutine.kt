/*
 * Records a search entry by launching, in the engine's view model scope on the IO dispatcher, a
 * repository update with the engine's timestamp, the query and the saved screenshot path.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import com.example.videodownloader.presentation.fragment.SearchEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchQueryCoroutine(
    private val engine: SearchEngine,
    private val query: String,
    private val savedPath: String,
    private val searchId: Int
) {

    suspend fun run() {
        val viewModel = engine.viewModel
        val timestamp = engine.timestamp
        val io = Dispatchers.IO
        // run() returns as soon as the job is launched; the write finishes later and is cancelled
        // if the view model is cleared first.
        viewModel.viewModelScope.launch(io) {
            viewModel.localRepository.updateSearchEngine(timestamp, query, savedPath)
        }
    }
}
