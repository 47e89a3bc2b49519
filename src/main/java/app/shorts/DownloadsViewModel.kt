package app.shorts

import java.io.File
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import settings.DownloadFilter
import settings.SortOrder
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
import kotlinx.coroutines.withContext

class DownloadsViewModel(
    val repository: LocalRepository
) : ViewModel() {
    /**
     * Holds an empty list until sortDownloads starts collecting from the repository.
     */
    private val _downloadsState = MutableStateFlow<List<CompletedDownload>>(ArrayList())
    val downloadsFlow = _downloadsState.asStateFlow()
    var completedDownloads: List<CompletedDownload> = ArrayList()
    /** Writable form of downloadsFlow. */
    val downloadsState: MutableStateFlow<List<CompletedDownload>> get() = _downloadsState
    val sortState = MutableStateFlow<ViewState>(ViewState.Default)
    val sortFlow = sortState.asStateFlow()
    var pendingDownloads: MutableList<CompletedDownload> = mutableListOf<CompletedDownload>()
    /**
     * The saved downloads moved to the private folder, kept up to date by loadFiles; the private
     * folder screen collects trendingFlow, the loader writes privateDownloads (the same flow).
     */
    val trendingState = MutableStateFlow<List<CompletedDownload>>(emptyList())
    val trendingFlow = trendingState.asStateFlow()
    val privateDownloads: MutableStateFlow<List<CompletedDownload>>
        get() = trendingState
    fun cancelDownload(completedDownload: CompletedDownload) {
        viewModelScope.launch { repository.deleteDownload(completedDownload) }
    }

    private var sortJob: Job? = null

    /**
     * Each call replaces the collector on viewModelScope with one that keeps the downloads of the
     * category in the order asked. Every emission replaces both the cached list and the exposed state.
     */
    fun sortDownloads(sortOrder: SortOrder, sortCategory: DownloadFilter) {
        sortJob?.cancel()
        sortJob = repository.getDownloads().map { arrange(it, sortOrder, sortCategory) }.onEach { downloads ->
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

    /** Stores the changed record over the saved one with the same id (the insert replaces). */
    fun updateItem(download: CompletedDownload) {
        viewModelScope.launch(Dispatchers.IO) { repository.insertDownload(download) }
    }

    /**
     * The downloads of the category (its site in the page address or the extractor tag), in the order;
     * those moved to the private folder are listed there instead.
     */
    private fun arrange(downloads: List<CompletedDownload>, order: SortOrder, category: DownloadFilter): List<CompletedDownload> {
        val site = category.name.lowercase()
        val public = downloads.filter { !it.isPrivate }
        val shown = if (category == DownloadFilter.ALL) public
        else public.filter { it.webUrl.lowercase().contains(site) || it.tag.equals(site, true) }
        return when (order) {
            SortOrder.DATE_LATEST -> shown.sortedByDescending { it.timestamp }
            SortOrder.DATE_OLDEST -> shown.sortedBy { it.timestamp }
            SortOrder.NAME_A_Z -> shown.sortedBy { it.fileName.lowercase() }
            SortOrder.NAME_Z_A -> shown.sortedByDescending { it.fileName.lowercase() }
            SortOrder.SIZE_SMALLEST -> shown.sortedBy { File(it.filePath).length() }
            SortOrder.SIZE_LARGEST -> shown.sortedByDescending { File(it.filePath).length() }
        }
    }

    /** Collects the saved downloads on IO and keeps those marked private in privateDownloads. */
    fun loadFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getDownloads().collect { downloads ->
                privateDownloads.value = downloads.filter { it.isPrivate }
            }
        }
    }

    /** Tells [callback], on the main thread, whether no saved download already has this file name. */
    fun checkNameAvailable(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val exists = repository.isNameExists(name)
            withContext(Dispatchers.Main) { callback(!exists) }
        }
    }
}
