/*
 * Holds two private state flows for a view model of local content: one for the local-content state
 * and one for the shorts trending-video state. Both start at Idle.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import app.data.RemoteRepository
import app.state.TrendingStates
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for managing local/downloaded content
 */
class LocalContentViewModel(
    remoteRepository: RemoteRepository,
    val localRepository: LocalRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<LocalContentState>(LocalContentState.Idle)

    private val _shortsUiState = MutableStateFlow<TrendingStates.TrendingVideoState>(TrendingStates.Idle)

}
