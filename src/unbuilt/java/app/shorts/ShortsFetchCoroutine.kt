package app.shorts

import app.downloader.DownloadException
import app.downloader.Success

/**
 * Publishes Loading before the suspend call; a response that is neither Success nor
 * DownloadException leaves that state in place.
 */
suspend fun ShortsViewModel.fetchCategories() {
    _categoriesState.value = UiState.CategoriesLoading
    val response = remoteRepository.fetchTrendingCategories()
    if (response is Success) {
        val data = response.data
        if (data != null) {
            _categoriesState.value = UiState.CategoriesSuccess(data.data.map { it.category })
        } else {
            _categoriesState.value = UiState.CategoriesFailure("Unexpected Error Occurred")
        }
    } else if (response is DownloadException) {
        _categoriesState.value = UiState.CategoriesFailure(response.message ?: "Unexpected Error Occurred")
    }
}
