/*
 * Publishes the pending downloads to pauseState through a coroutine that each call restarts, and
 * stores pause or resume choices in the repository.
 */
package app.shorts

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PauseViewModel(
    val repository: LocalRepository
) : ViewModel() {
    val pauseState = MutableStateFlow<List<Any>>(emptyList())
    val pauseFlow = pauseState.asStateFlow()

    private var currentDownloadsJob: kotlinx.coroutines.Job? = null

    /** (Re)starts publishing the pending downloads into pauseState; the screens call it once a second. */
    fun getCurrentDownloads() {
        // Cancelling the previous job first keeps at most one publisher writing to pauseState.
        currentDownloadsJob?.cancel()
        currentDownloadsJob = viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = app.coroutines2.VideoDownloadCoroutine(this, 15))
    }

    fun updatePauseState(
        downloadId: Int,
        isPaused: Boolean
    ) {
        Log.i("item_paused", "state = $isPaused")
        // This launch has no IO dispatcher, so it starts on viewModelScope's main dispatcher.
        viewModelScope.launch {
            repository.updateDownloadPauseState(downloadId, isPaused)
        }
    }
}
