/*
 * Holds the state of the video search results and answers, on an IO thread, whether a saved
 * download already uses a given file name.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NameSearchViewModel(
    private val localRepository: LocalRepository
) : ViewModel() {
    /** Video search results ShortsViewFragment shows; it starts Idle and nothing here searches. */
    val videos = kotlinx.coroutines.flow.MutableStateFlow<app.state.ResultState>(app.state.ResultState.Idle)

    /**
     * The callback runs on the IO dispatcher, not on the main thread.
     */
    fun searchByName(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { callback(localRepository.isNameExists(name)) }
    }
}
