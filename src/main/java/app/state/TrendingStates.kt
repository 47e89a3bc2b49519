package app.state

import com.example.videodownloader.domain.model.TrendingVideo

/** What the trending screen shows: the category tabs and the video list, each with its own state. */
sealed class TrendingStates {
    sealed class CategoriesState : TrendingStates()
    object CategoriesIdle : CategoriesState()
    object CategoriesLoading : CategoriesState()
    data class CategoriesSuccess(val categories: List<String>) : CategoriesState()
    data class CategoriesFailure(val message: String) : CategoriesState()

    sealed class TrendingVideoState : TrendingStates()
    object Idle : TrendingVideoState()
    object Loading : TrendingVideoState()
    data class Success(val videos: List<TrendingVideo>) : TrendingVideoState()
    data class ErrorResult(val message: String) : TrendingVideoState()
}
