package app.shorts

import androidx.lifecycle.ViewModel
import app.dispatchers.AppDispatchers
import app.files.FileSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class StatusDownloadViewModel(private val repository: FileSaver) : ViewModel() {

    /**
     * Exposed read-only below, so only this view model can change it.
     */
    private val scope = MutableStateFlow(AppDispatchers)

    val flow = scope.asStateFlow()
}
