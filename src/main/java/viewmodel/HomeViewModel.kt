package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.RemoteRepository
import app.downloader.DownloadException
import app.downloader.Success
import app.model.VideoStatus
import app.state.TrendingStates
import com.example.videodownloader.data.remote.dto.trendingVideos.TrendingVideosResponse
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.GetGenericLinkUseCase

/**
 * The home screen's state: the link being resolved for download, and the trending shorts row.
 */
class HomeViewModel(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository,
    private val getGenericLinkUseCase: GetGenericLinkUseCase
) : ViewModel() {

    /** Set once the launch-time premium screens have been considered, so a re-created view skips them. */
    var isLaunchHandled = false

    private val _videoData = MutableStateFlow<VideoApiData?>(null)

    /** The resolved video of the last getVideo call, or null while none is pending. */
    val videoDataFlow: StateFlow<VideoApiData?> = _videoData.asStateFlow()

    /** The whole answer (status, data, message) of the last getVideo call. */
    val homeEventsState = MutableStateFlow(app.model.Response())
    val homeEventsFlow: StateFlow<app.model.Response> = homeEventsState.asStateFlow()

    val trendingVideosState = MutableStateFlow<TrendingStates.TrendingVideoState>(TrendingStates.Idle)
    val trendingVideosFlow: StateFlow<TrendingStates.TrendingVideoState> = trendingVideosState.asStateFlow()

    /** The running link lookup; the loading dialog's close button cancels it (HomeFragmentSupplier). */
    var fetchJob: Job? = null

    /**
     * Resolves a page link through the link resolver. The events flow goes LOADING (the loading dialog), then
     * SUCCESS or FAILURE (HomeEventHandler); videoDataFlow gets the video only when it has formats to offer.
     */
    fun getVideo(url: String) {
        homeEventsState.value = app.model.Response(VideoStatus.LOADING, url)
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            val response = getGenericLinkUseCase(url)
            homeEventsState.value = response
            _videoData.value = response.data?.takeIf { it.downloadLinks.isNotEmpty() }
        }
    }

    /** Clears the resolved video once its download dialog has been shown. */
    fun resetVideoState() {
        _videoData.value = null
        homeEventsState.value = app.model.Response()
    }

    /** Consumes the trending result once the home screen has applied it. */
    fun onTrendingHandled() {
        trendingVideosState.value = TrendingStates.Idle
    }

    /** Loads the trending shorts shown on the home screen. */
    fun fetchTrendingVideos() {
        viewModelScope.launch(Dispatchers.IO) {
            trendingVideosState.value = TrendingStates.Loading
            val response = remoteRepository.fetchTrendingVideos(100)
            trendingVideosState.value = if (response is DownloadException) {
                TrendingStates.ErrorResult(response.message ?: "Error occurred")
            } else {
                val data = (response as Success).data as TrendingVideosResponse?
                if (data != null) TrendingStates.Success(data.toVideoList())
                else TrendingStates.ErrorResult(response.message ?: "Error occurred")
            }
        }
    }

    /**
     * Looks the link up among completed downloads. The callback runs on the main thread with the
     * saved file's path and duration, or two empty strings when the link was never downloaded.
     */
    fun checkDownloadedVideo(url: String, callback: (String, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val download = localRepository.downloadExistsUrl(url)
            withContext(Dispatchers.Main) {
                callback(download?.filePath ?: "", download?.duration ?: "")
            }
        }
    }

    /** Tells, on the main thread, whether a completed download already has this file name. */
    fun checkFileExists(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val exists = localRepository.isNameExists(name)
            withContext(Dispatchers.Main) { callback(exists) }
        }
    }
}
