package app.shorts

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.RemoteRepository
import app.model.Response as ApiResponse
import app.state.ViewState
import usecase.GetGenericLinkUseCase
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoLinkViewModel(
    val localRepository: LocalRepository,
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
    /** The watch-later entry saveToSaved removed, kept so saveWatchLater can put it back once. */
    var watchLater: com.example.videodownloader.domain.model.WatchLater? = null
    private val _state = MutableStateFlow<LinkState>(LinkState.Idle)

    /** The social media screen's link lookup: Loading, then ResponseRetrieved or Error. */
    val state = _state.asStateFlow()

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
                callback(getGenericLinkUseCase(url), null)
            } catch (e: Exception) {
                callback(null, e.message)
            }
        }
    }

    /**
     * Looks for a finished download of this web link; the callback gets its file path and
     * duration, or two empty strings when there is none. The callback runs on the main thread.
     */
    fun findDownloadByUrl(url: String, callback: (String, String) -> Unit) {
        viewModelScope.launch {
            val download = withContext(Dispatchers.IO) { localRepository.downloadExistsUrl(url) }
            callback(download?.filePath ?: "", download?.duration ?: "")
        }
    }

    /**
     * Resets to a fresh ApiResponse rather than null, so resultFlow always holds a value.
     */
    fun clearResult() {
        _resultState.update { ApiResponse() }
    }

    /** The running link lookup; the loading dialog's close button cancels it (HomeFragmentSupplier). */
    @JvmField
    var fetchJob: Job? = null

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

    /** Looks the link up for the social media screen, publishing the steps in state. */
    fun fetchByUrl(url: String) {
        _state.value = LinkState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            _state.value = try {
                val response = getGenericLinkUseCase(url)
                val data = response.data
                if (data != null) LinkState.ResponseRetrieved(data) else LinkState.Error(response.message)
            } catch (e: Exception) {
                LinkState.Error(e.message)
            }
        }
    }

    /** Moves state back to Idle once a retrieved response has been shown. */
    fun resetState() {
        _state.value = LinkState.Idle
    }
}
