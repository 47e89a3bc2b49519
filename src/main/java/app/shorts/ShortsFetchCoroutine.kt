/*
 * Loads the trending categories into ShortsViewModel's category state. It sets the loading state,
 * fetches from the remote repository, and then publishes either the category names or a failure
 * message.
 */
package app.shorts

import app.downloader.DownloadException
import app.downloader.Success
import app.state.TrendingStates
import com.example.videodownloader.data.remote.dto.trendingCategories.TrendingCategoriesResponse

suspend fun ShortsViewModel.fetchCategories() {
    _categoriesState.value = TrendingStates.CategoriesLoading
    val response = remoteRepository.fetchTrendingCategories()
    // A response that is neither Success nor DownloadException leaves the state at
    // CategoriesLoading.
    if (response is Success) {
        val data = response.data as TrendingCategoriesResponse?
        if (data != null) {
            _categoriesState.value = TrendingStates.CategoriesSuccess(data.data.map { it.category })
        } else {
            _categoriesState.value = TrendingStates.CategoriesFailure("Unexpected Error Occurred")
        }
    } else if (response is DownloadException) {
        _categoriesState.value = TrendingStates.CategoriesFailure(response.message ?: "Unexpected Error Occurred")
    }
}
