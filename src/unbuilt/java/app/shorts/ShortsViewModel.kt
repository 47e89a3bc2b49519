package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.downloader.DownloadException
import app.downloader.Success
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShortsViewModel(
    internal val remoteRepository: app.data.RemoteRepository,
    private val localRepository: LocalRepository
) : ViewModel() {

    /**
     * Internal rather than private so the fetchCategories extension in this package can write it.
     */
    internal val _categoriesState = MutableStateFlow<UiState>(UiState.CategoriesIdle)
    val categoriesState: StateFlow<UiState> = _categoriesState.asStateFlow()

    private val _videosState = MutableStateFlow<UiState>(UiState.Idle)
    val videosState: StateFlow<UiState> = _videosState.asStateFlow()

    private var watchLater:WatchLater? = null

    fun loadVideos(categoryName: String) {
        android.util.Log.i("ShortsFrag", "getVideos called: ${categoryName}")
        // The exact, case-sensitive string "New for you" and an empty name both fetch 100 trending
        // videos.
        if(categoryName =="New for you"){
            viewModelScope.launch(Dispatchers.IO) {
                // Loading is set inside the coroutine, so videosState read right after loadVideos
                // returns may still hold the previous state.
                _videosState.value = UiState.Loading
                val response = remoteRepository.fetchTrendingVideos(100)
                if(response is DownloadException) {
                    _videosState.value = UiState.ErrorResult(response.message ?: "Error occurred")
                    android.util.Log.i("ShortsFrag","getVideos: Error")
                }
                else {
                    val data = (response as Success).data
                    // A Success with null data is reported as an error, not as an empty list.
                    if (data != null) {
                        _videosState.value = UiState.Success(data.toVideoList())
                    } else {
                        _videosState.value = UiState.ErrorResult(response.message ?: "Error occurred")
                    }
                }

            }

        }else if(categoryName.isEmpty()){
            viewModelScope.launch(Dispatchers.IO) {
                android.util.Log.i("ShortsFrag", "inside empty")
                _videosState.value = UiState.Loading
                val response = remoteRepository.fetchTrendingVideos(100)
                android.util.Log.d("ShortsFrag", "response: $response")
                if(response is DownloadException) {
                    _videosState.value = UiState.ErrorResult(response.message ?: "Error occurred")
                }
                else {
                    val data = (response as Success).data
                    if (data != null) {
                        _videosState.value = UiState.Success(data.toVideoList())
                    } else {
                        _videosState.value = UiState.ErrorResult(response.message ?: "Error occurred")
                    }
                }
            }
        } else {
            // Shorts
            android.util.Log.i("ShortsFrag", "Shorts request for category: $categoryName")
            viewModelScope.launch(Dispatchers.IO) {
            }
        }
    }

    /**
     * callback runs on the IO dispatcher after the insert returns, and also when watchLater is
     * null and nothing is saved.
     */
    fun saveForLater(watchLater: WatchLater?, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (watchLater != null) {
                localRepository.insertWatchLater(watchLater)
            }
            callback()
        }
    }
}
