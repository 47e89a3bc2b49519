package app.shorts

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * repository is public so the saveAudio extension can cast and use it. mediaState starts at Idle.
 */
class WhatsAppMediaViewModel(
    val repository: app.utils.FileSaver
) : ViewModel() {

    private val _mediaState = MutableStateFlow<app.dispatch.AppDispatchers>(
        app.dispatch.AppDispatchers.Idle
    )
    val mediaState: StateFlow<app.dispatch.AppDispatchers> = _mediaState.asStateFlow()

}
