package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import com.example.videodownloader.presentation.fragment.SearchEngine
import app.coroutines.StateMachineLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.SearchEngine2
import app.shorts.TabCoroutine

/**
 * Callbacks of the search engine screen: modes 0 and 2 open a new tab after the given
 * tab number, mode 1 handles a selected tab on the main thread.
 */
class SearchEngineLambda(
    val engine: SearchEngine,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * The type of p1 depends on the mode: an Int tab number in modes 0 and 2, a SearchEngine2 tab
     * in mode 1. Other types throw ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val tabNumber = p1 as Int
                // The new tab takes the number after the given one, so 0 gives 1 and 3 gives 4.
                // The engine timestamp becomes its id.
                val newTab = SearchEngine2(
                    tabId = engine.timestamp,
                    tabNumber = if (tabNumber == 0) 1 else tabNumber + 1,
                    tabUrl = "https://www.google.com",
                    tabUri = "https://www.google.com",
                )
                val browserViewModel = engine.viewModel
                // Runs TabCoroutine with mode 1 on the IO dispatcher in the view model's scope.
                browserViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = TabCoroutine(browserViewModel, newTab, null, 1),
                )
            }
            1 -> {
                val tab = p1 as SearchEngine2
                // This is a fresh main-thread scope with no parent job from the engine or its view
                // model.
                CoroutineScope(Dispatchers.Main).launch(
                    block = StateMachineLambda(engine, tab, null, 15),
                )
            }
            else -> {
                // Same as mode 0.
                val tabNumber = p1 as Int
                val newTab = SearchEngine2(
                    tabId = engine.timestamp,
                    tabNumber = if (tabNumber == 0) 1 else tabNumber + 1,
                    tabUrl = "https://www.google.com",
                    tabUri = "https://www.google.com",
                )
                val browserViewModel = engine.viewModel
                browserViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = TabCoroutine(browserViewModel, newTab, null, 1),
                )
            }
        }
    }
}
