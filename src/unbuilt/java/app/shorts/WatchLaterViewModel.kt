package app.shorts

import androidx.lifecycle.ViewModel
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * localRepository is public so the saveLater and removeLater extensions can reach it.
 */
class WatchLaterViewModel(
    val localRepository: LocalRepository
) : ViewModel() {

    private val _watchLaterState = MutableStateFlow<WatchLaterState>(WatchLaterState.Idle)
    val watchLaterState: StateFlow<WatchLaterState> = _watchLaterState.asStateFlow()

}
