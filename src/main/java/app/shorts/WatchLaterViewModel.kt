package app.shorts

import androidx.lifecycle.ViewModel
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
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

    val state = MutableStateFlow<WatchLaterState>(WatchLaterState.Idle)
    val watchLaterState: StateFlow<WatchLaterState> = state.asStateFlow()

    /** The watch-later list as trending videos, filled by onWatchLaterLoaded. */
    val videos = MutableStateFlow<List<TrendingVideo>>(emptyList())

    /** Publishes the stored watch-later entries (the screen's list state) and each turned back into the trending video it was saved from. */
    fun onWatchLaterLoaded(list: List<WatchLater>) {
        videos.value = list.map { TrendingVideo(it.id ?: 0, it.title, it.sourceUrl, it.thumbnailUrl, it.author, it.downloads) }
        state.value = WatchLaterState(list.toMutableList())
    }
}
