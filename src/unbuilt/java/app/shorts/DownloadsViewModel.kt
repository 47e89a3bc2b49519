package app.shorts

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.DownloadFilter
import app.state.SortOrder
import app.state.ViewState
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DownloadsViewModel(
    private val repository: LocalRepository
) : ViewModel() {
    /**
     * Holds an empty list until sortDownloads starts collecting from the repository.
     */
    private val _downloadsState = MutableStateFlow<List<CompletedDownload>>(ArrayList())
    val downloadsFlow = _downloadsState.asStateFlow()
    private var completedDownloads: List<CompletedDownload> = ArrayList()
    val sortState = MutableStateFlow<ViewState>(ViewState.Default)
    val sortFlow = sortState.asStateFlow()
    var pendingDownloads: MutableList<CompletedDownload> = mutableListOf<CompletedDownload>()
    val trendingState = MutableStateFlow(emptyList<TrendingVideo>())
    val trendingFlow = trendingState.asStateFlow()
    fun cancelDownload(completedDownload: CompletedDownload) {
        viewModelScope.launch { repository.deleteDownload(completedDownload) }
    }

    /**
     * Each call starts a new collector on viewModelScope, and it stops when the view model is
     * cleared. Every emission replaces both the cached list and the exposed state.
     */
    fun sortDownloads(sortOrder: SortOrder, sortCategory: DownloadFilter) {
        repository.getDownloads().onEach { downloads ->
            completedDownloads = downloads
            _downloadsState.value = downloads
        }.launchIn(viewModelScope)
    }

    /**
     * Returns a record that is not saved, built from the video's name, thumbnail and url. Its id
     * is -400, or -300 when the last pending entry already has -400. An empty pendingDownloads
     * gives -400. Pending ids [-400, 7] also give -400, because 7 is last.
     */
    fun buildCompletedDownload(video: TrendingVideo): CompletedDownload {
        Log.i("dummy_tag", video.toString())
        // Only the last pending entry decides whether the -400 placeholder id is taken
        var hasPlaceholder = false
        for (download in pendingDownloads) {
            hasPlaceholder = download.downloadId == -400
        }
        if (hasPlaceholder) {
            return CompletedDownload(
                -300,
                video.name,
                "null",
                4600L,
                video.thumbnail,
                "null",
                "null",
                video.url,
                "00:11"
            )
        }
        // This is the only branch that passes a tenth argument (false). The -300 branch leaves
        // that argument to the constructor default.
        return CompletedDownload(
            -400,
            video.name,
            "null",
            4600L,
            video.thumbnail,
            "null",
            "null",
            video.url,
            "00:11",
            false
        )
    }

    fun updateCompletedDownload(downloadId: Int, filePath: String, shouldUpdateDate: Boolean) {
        Log.d("updateCompletedDownload", "updateCompletedDownload: $downloadId")
        // Runs on the IO dispatcher so the repository write stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) { repository.updateCompletedDownload(downloadId, filePath, shouldUpdateDate) }
    }

}
