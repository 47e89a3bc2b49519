package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * repository is public so the saveAudio extension can cast and use it. mediaState starts at Idle.
 */
class WhatsAppMediaViewModel(
    val repository: app.files.FileSaver
) : ViewModel() {

    val state = MutableStateFlow<states.MediaState>(states.MediaState.Idle)
    val mediaState: StateFlow<states.MediaState> = state.asStateFlow()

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
