/*
 * Suspend helpers that insert or delete one Watch Later entry through the view model's local
 * repository.
 */
package app.shorts

import com.example.videodownloader.domain.model.WatchLater

suspend fun WatchLaterViewModel.saveLater(watchLater: WatchLater) {
    localRepository.insertWatchLater(watchLater)
}

suspend fun WatchLaterViewModel.removeLater(watchLater: WatchLater) {
    localRepository.deleteWatchLater(watchLater)
}
