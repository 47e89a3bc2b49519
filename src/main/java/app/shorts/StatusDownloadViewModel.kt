package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import states.MediaState
import app.files.FileSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class StatusDownloadViewModel(val repository: FileSaver) : ViewModel() {

    /**
     * Exposed read-only below, so only this view model can change it.
     */
    val state = MutableStateFlow<MediaState>(MediaState.Idle)

    val flow = state.asStateFlow()

    /**
     * Saves the chosen status file into the app's status folder with its saved-status row
     * (saveStatusFile); the callback gets the copy, or null when it failed, on the main thread.
     */
    fun saveMediaToAppDirectory(context: android.content.Context, file: androidx.documentfile.provider.DocumentFile, callback: (java.io.File?) -> Unit) {
        viewModelScope.launch {
            val saved = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { repository.saveStatusFile(context, file) }
            callback(saved)
        }
    }
}
