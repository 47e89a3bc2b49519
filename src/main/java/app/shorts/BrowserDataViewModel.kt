package app.shorts

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * localRepository is public, and deleteTab and insertSearchEngine reach the repository through
 * this view model.
 */
class BrowserDataViewModel(
    val localRepository: LocalRepository,
    application: Application
) : ViewModel() {
    val browserState = MutableStateFlow<List<Any>>(emptyList())
    val browserFlow = browserState.asStateFlow()

    /** Keeps browserState filled with the saved browser tabs (search engine entries). */
    fun startCoroutine() {
        viewModelScope.launch(Dispatchers.IO) {
            localRepository.getSearchEngine().collect { browserState.value = it }
        }
    }

    /** The saved tabs as last published. */
    fun loadAllUrls(): List<app.model.SearchEngine> = browserState.value.filterIsInstance<app.model.SearchEngine>()

    /** Deletes one saved tab. */
    fun delete(tab: app.model.SearchEngine) {
        viewModelScope.launch(Dispatchers.IO) { deleteTab(this@BrowserDataViewModel, tab) }
    }

    /** Hands the saved tab with this id (or null) to the callback. */
    fun fetchTab(id: Int, callback: app.ui.callbacks.SearchEngineLambda) {
        viewModelScope.launch(Dispatchers.IO) { app.download.DownloadCoroutine(this@BrowserDataViewModel, id, callback)(this) }
    }

    /** Hands the number of saved tabs (0 when none) to the callback. */
    fun fetchSearchResults(callback: (Any?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { callback(localRepository.getSearchEngineCount() ?: 0) }
    }
}
