package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import com.example.videodownloader.presentation.fragment.SearchEngine
import app.coroutines.StateMachineLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.SearchEngine as SearchEngineTab
import app.shorts.insertSearchEngine

/**
 * Callbacks of the search engine screen: modes 0 and 2 open a new tab after the given
 * tab number, mode 1 handles a selected tab on the main thread.
 */
class SearchEngineLambda(
    val engine: SearchEngine,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * The type of p1 depends on the mode: an Int tab number in modes 0 and 2, the selected
     * suggestion in mode 1 (StateMachineLambda 15 searches its query). Other types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val tabNumber = p1 as Int
                // The new tab takes the number after the given one, so 0 gives 1 and 3 gives 4.
                // The engine timestamp becomes its id.
                val newTab = SearchEngineTab(
                    id = engine.timestamp,
                    tabNumber = if (tabNumber == 0) 1 else tabNumber + 1,
                    searchedQuery = "https://www.google.com",
                    imageFilePath = "https://www.google.com",
                )
                val browserViewModel = engine.viewModel
                // Stores the new tab on the IO dispatcher in the view model's scope.
                browserViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { insertSearchEngine(browserViewModel, newTab) },
                )
            }
            1 -> {
                // This is a fresh main-thread scope with no parent job from the engine or its view
                // model.
                @Suppress("UNCHECKED_CAST")
                CoroutineScope(Dispatchers.Main).launch(
                    block = StateMachineLambda(engine, p1, null, 15) as suspend CoroutineScope.() -> Unit,
                )
            }
            else -> {
                // Same as mode 0.
                val tabNumber = p1 as Int
                val newTab = SearchEngineTab(
                    id = engine.timestamp,
                    tabNumber = if (tabNumber == 0) 1 else tabNumber + 1,
                    searchedQuery = "https://www.google.com",
                    imageFilePath = "https://www.google.com",
                )
                val browserViewModel = engine.viewModel
                browserViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { insertSearchEngine(browserViewModel, newTab) },
                )
            }
        }
    }
}
