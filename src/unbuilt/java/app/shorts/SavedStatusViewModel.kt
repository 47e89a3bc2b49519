package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks2.DispatchLambda
import app.coroutines.StateMachineLambda
import app.data.MediaFileCopier
import app.dispatchers.MainDispatchers
import app.files.FileSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SavedStatusViewModel(private val repository: FileSaver) : ViewModel() {

    private val scope = MutableStateFlow(MainDispatchers)
    val flow = scope.asStateFlow()

    /**
     * Each call starts another collector; all collectors stop when viewModelScope is cancelled as
     * the view model is cleared.
     */
    fun loadSavedStatuses() {

        // Observes the "SavedStatus" table
        val query = r5.b_2.h(
            (repository as MediaFileCopier).dao.database,
            arrayOf("SavedStatus"),
            DispatchLambda(6)
        )

        // Each emission from the table observer is handled by the StateMachineLambda.
        query
            .onEach(StateMachineLambda(this, null, 24))
            .launchIn(viewModelScope)
    }
}
