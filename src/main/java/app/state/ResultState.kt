package app.state

import com.example.videodownloader.domain.model.TrendingVideo

/** State of a video search as ShortsViewFragment shows it. */
sealed class ResultState {
    object Idle : ResultState()
    object Loading : ResultState()
    data class Success(val data: List<TrendingVideo>) : ResultState()
    data class Error(val message: String?) : ResultState()
}
