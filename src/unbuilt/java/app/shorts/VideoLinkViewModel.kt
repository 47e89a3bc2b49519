package app.shorts

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.RemoteRepository
import app.model.ApiResponse
import app.state.ViewState
import app.usecase.GetGenericLinkUseCase
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoLinkViewModel(
    private val localRepository: LocalRepository,
    private val remoteRepository: RemoteRepository,
    private val getGenericLinkUseCase: GetGenericLinkUseCase,
    context: Context
) : ViewModel() {
    private val _linkState = MutableStateFlow<ViewState>(ViewState.Empty)
    val linkFlow = _linkState.asStateFlow()
    private val _historyState = MutableStateFlow<ViewState>(ViewState.Idle)
    val historyFlow = _historyState.asStateFlow()
    private val _resultState = MutableStateFlow<ApiResponse>(ApiResponse())
    val resultFlow = _resultState.asStateFlow()
    private var isLoading = false

    /**
     * The callback runs on an IO thread, so callers must switch threads before touching views.
     */
    fun fetchByName(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { callback(localRepository.isNameExists(name)) }
    }

    /**
     * On success the callback gets the response and null. On failure it gets null and the
     * exception message, which can itself be null. The callback runs on an IO thread.
     */
    fun fetchByUrl(url: String, callback: (ApiResponse?, String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                callback(remoteRepository.getVideoInfo(url), null)
            } catch (e: Exception) {
                callback(null, e.message)
            }
        }
    }

    /**
     * Resets to a fresh ApiResponse rather than null, so resultFlow always holds a value.
     */
    fun clearResult() {
        _resultState.update { ApiResponse() }
    }

    private var fetchJob: Job? = null

    fun getGenericVideoLinks(url: String) {
        Log.i("ALL_VIDEO_STATE", "getGenericVideoLinks: ")
        // Cancelling the previous lookup means an earlier url still suspended cannot overwrite the
        // result of the latest one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) { _resultState.value = getGenericLinkUseCase(url) }
    }

    fun resetLinkState() {
        _linkState.value = ViewState.Empty
    }
}
