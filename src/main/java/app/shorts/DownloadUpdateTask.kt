/*
 * Suspend wrappers that pass a completed download to the downloads view model's repository, to
 * insert or delete it. They must be called from a coroutine.
 */
package app.shorts

import com.example.videodownloader.domain.model.CompletedDownload

suspend fun insertDownload(
    downloadsViewModel: DownloadsViewModel,
    completedDownload: CompletedDownload
) {
    downloadsViewModel.repository.insertDownload(
        completedDownload
    )
}

suspend fun deleteDownload(
    downloadsViewModel: DownloadsViewModel,
    completedDownload: CompletedDownload
) {
    downloadsViewModel.repository.deleteDownload(
        completedDownload
    )
}
