/*
 * Suspend helpers that delete or insert a saved browser tab through the view model's repository.
 */
package app.shorts

import app.model.SearchEngine as SearchEngine2

suspend fun deleteTab(viewModel: BrowserDataViewModel, item: SearchEngine2) {
    viewModel.localRepository.deleteTab(item)
}

suspend fun insertSearchEngine(viewModel: BrowserDataViewModel, tab: SearchEngine2) {
    viewModel.localRepository.insertSearchEngine(tab)
}
