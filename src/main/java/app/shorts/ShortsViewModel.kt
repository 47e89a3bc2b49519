/*
 * View model for the shorts screen that exposes trending categories and a video list as read-only
 * state flows and keeps Watch Later entries through the local repository. loadVideos chooses the
 * request from the category name: two special names fetch 100 trending videos, and any other name
 * goes through loadHashtagVideos. Each fetch sets Loading, then either Success with the converted
 * list or ErrorResult with a message. removeFromWatchLater keeps the removed entry in a field so
 * that restoreWatchLater can reinsert it, giving a one-step undo.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.downloader.DownloadException
import app.downloader.Success
import app.state.TrendingStates
import com.example.videodownloader.data.remote.dto.trendingVideos.TrendingVideosResponse
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShortsViewModel(
    internal val remoteRepository: app.data.RemoteRepository,
    val localRepository: LocalRepository
) : ViewModel() {

    /**
     * Internal so that the fetchCategories extension can write it; views read categoriesState
     * instead.
     */
    internal val _categoriesState = MutableStateFlow<TrendingStates.CategoriesState>(TrendingStates.CategoriesIdle)
    val categoriesState: StateFlow<TrendingStates.CategoriesState> = _categoriesState.asStateFlow()

    private val _videosState = MutableStateFlow<TrendingStates.TrendingVideoState>(TrendingStates.Idle)
    val videosState: StateFlow<TrendingStates.TrendingVideoState> = _videosState.asStateFlow()

    /**
     * Holds only the most recently removed entry. Each removal overwrites it, so a restore brings
     * back only the last one.
     */
    private var watchLater:WatchLater? = null

    fun loadVideos(categoryName: String) {
        android.util.Log.i("ShortsFrag", "getVideos called: ${categoryName}")
        // Exact, case-sensitive match, so "new for you" falls through to the hashtag branch.
        if(categoryName =="New for you"){
            viewModelScope.launch(Dispatchers.IO) {
                _videosState.value = TrendingStates.Loading
                val response = remoteRepository.fetchTrendingVideos(100)
                if(response is DownloadException) {
                    _videosState.value = TrendingStates.ErrorResult(response.message ?: "Error occurred")
                    android.util.Log.i("ShortsFrag","getVideos: Error")
                }
                else {
                    // Every response that is not a DownloadException is treated as Success here. A
                    // null payload becomes ErrorResult with the Success's message, or a default
                    // text when that is null.
                    val data = (response as Success).data as TrendingVideosResponse?
                    if (data != null) {
                        _videosState.value = TrendingStates.Success(data.toVideoList())
                    } else {
                        _videosState.value = TrendingStates.ErrorResult(response.message ?: "Error occurred")
                    }
                }

            }

        }else if(categoryName.isEmpty()){
            // An empty name runs the same 100-video trending fetch as the branch above.
            viewModelScope.launch(Dispatchers.IO) {
                android.util.Log.i("ShortsFrag", "inside empty")
                _videosState.value = TrendingStates.Loading
                val response = remoteRepository.fetchTrendingVideos(100)
                android.util.Log.d("ShortsFrag", "response: $response")
                if(response is DownloadException) {
                    _videosState.value = TrendingStates.ErrorResult(response.message ?: "Error occurred")
                }
                else {
                    val data = (response as Success).data as TrendingVideosResponse?
                    if (data != null) {
                        _videosState.value = TrendingStates.Success(data.toVideoList())
                    } else {
                        _videosState.value = TrendingStates.ErrorResult(response.message ?: "Error occurred")
                    }
                }
            }
        } else {
            // Any other name is a catalogue category: its videos.
            android.util.Log.i("ShortsFrag", "Shorts request for category: $categoryName")
            // Any other name is passed on as a query; for example, the category "Music" loads the
            // results of the query "Music".
            loadHashtagVideos(categoryName)
        }
    }

    /**
     * A null entry inserts nothing, but callback still runs, on the IO dispatcher, so it must
     * switch to the main thread before touching views.
     */
    fun saveForLater(watchLater: WatchLater?, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            if (watchLater != null) {
                localRepository.insertWatchLater(watchLater)
            }
            callback()
        }
    }

    /** Tells the callback, on an IO thread, whether a download with this name exists. */
    fun searchByName(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { callback(localRepository.isNameExists(name)) }
    }

    /**
     * Takes the video with this url out of Watch Later, keeping the removed entry so
     * restoreWatchLater can put it back once; callback runs on the IO dispatcher afterwards.
     */
    fun removeFromWatchLater(url: String, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read before the delete, since afterwards the lookup would find nothing. It is null
            // when the url was not saved, which leaves restore with nothing to insert.
            watchLater = localRepository.checkWatchLaterExists(url)
            localRepository.deleteWatchLater(url)
            callback()
        }
    }

    /** Saves the entry removeFromWatchLater kept (once), then runs callback on the IO dispatcher. */
    fun restoreWatchLater(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            watchLater?.let {
                localRepository.insertWatchLater(it)
                watchLater = null
            }
            callback()
        }
    }

    /** True when the video with this url is already in Watch Later. */

    suspend fun isSavedForLater(url: String): Boolean = localRepository.checkWatchLaterExists(url) != null

    /** Starts loading the trending categories into categoriesState. */
    fun getCategories() {
        // Runs the fetchCategories extension on the IO dispatcher; writing a StateFlow value from
        // that thread is allowed.
        viewModelScope.launch(Dispatchers.IO) { fetchCategories() }
    }

    /** Loads the videos of one hashtag (the catalogue's videos-by-category query) into videosState. */
    fun loadHashtagVideos(hashtag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loads are not cancelled, so when two overlap, whichever response arrives last sets
            // videosState.
            _videosState.value = TrendingStates.Loading
            // The hashtag text goes to fetchVideosByQuery unchanged.
            val response = remoteRepository.fetchVideosByQuery(hashtag)
            if (response is DownloadException) {
                _videosState.value = TrendingStates.ErrorResult(response.message ?: "Error occurred")
            } else {
                val data = (response as Success).data as TrendingVideosResponse?
                _videosState.value = if (data != null) TrendingStates.Success(data.toVideoList())
                else TrendingStates.ErrorResult(response.message ?: "Error occurred")
            }
        }
    }
}
