/*
 * Watches the SavedStatus table through a Room flow that re-emits when that table changes, and
 * hands each emission to a handler collected in viewModelScope. The state starts at Idle and is
 * exposed read-only as flow. Observation begins only when loadSavedStatuses is called, and each
 * call adds another collector.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import app.callbacks2.DispatchLambda
import app.coroutines.StateMachineLambda
import app.data.MediaFileCopier
import states.MediaState
import app.files.FileSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SavedStatusViewModel(val repository: FileSaver) : ViewModel() {

    val state = MutableStateFlow<MediaState>(MediaState.Idle)
    val flow = state.asStateFlow()

    fun loadSavedStatuses() {

        // Observes the "SavedStatus" table
        val query = createFlow(
            (repository as MediaFileCopier).dao.database,
            false,
            arrayOf("SavedStatus"),
            DispatchLambda(6)
        )

        // Collection is bound to viewModelScope, so it is cancelled when the view model is
        // cleared.
        query
            .onEach(StateMachineLambda(this, null, 24) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }
}
