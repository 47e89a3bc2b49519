/*
 * Holds a MediaState that starts at Idle: writers set the public mutable state, and observers
 * collect its read-only view, flow.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import states.MediaState
import app.files.FileSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaViewModel(
    val repository: FileSaver
) : ViewModel() {

    val state = MutableStateFlow<MediaState>(MediaState.Idle)

    val flow = state.asStateFlow()
}
