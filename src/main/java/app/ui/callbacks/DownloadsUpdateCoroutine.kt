/*
 * Keeps the downloads screen's shared lists in step with two feeds: in-progress downloads and
 * completed ones. Each function turns the domain records into DownloadModel rows and merges them
 * into fragment.allDownloads by downloadId, replacing a row with the same id in place.
 * updatePendingDownloads also sets inProgressCount, re-sorts through the view model using the
 * stored sort order and filter, and always ends with showDownloads. updateCompletedDownloads sets
 * downloadedCount and downloadsList and switches between the recycler and the empty layout,
 * calling showDownloads only when the list is non-empty.
 */
package app.ui.callbacks

import android.view.View
import app.callbacks2.CallbackDispatcher
import app.callbacks2.DispatchLambda
import app.model.DownloadModel
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import settings.DownloadFilter
import com.example.videodownloader.domain.model.CompletedDownload
import settings.SortOrder

internal fun updatePendingDownloads(fragment: DownloadsFragment, downloads: List<PendingDownload>) {
    val allDownloads = fragment.allDownloads
    // This is set even for an empty list, so the count drops to zero when nothing is in progress.
    fragment.inProgressCount = downloads.size
    var changed: Boolean
    if (downloads.isNotEmpty()) {
        // changed reflects only whether this removeAll dropped a row. Adding or replacing rows
        // below never sets it, so a pure progress update does not trigger a re-sort.
        changed = allDownloads.removeAll { CallbackDispatcher(downloads, 6)(it) as Boolean }
        val list = ArrayList<DownloadModel>(downloads.size)
        for (download in downloads) {
            list.add(
                DownloadModel(
                    true,
                    null,
                    null,
                    download.downloadId,
                    download.fileName,
                    download.url,
                    null,
                    download.thumbnail,
                    download.fileName,
                    null,
                    download.url,
                    null,
                    download.progress,
                    download.total,
                    null,
                    download.isPaused,
                    false,
                )
            )
        }
        for (item in list) {
            // Example: if allDownloads has rows 5 and 9 and the feed holds 9 and 12, row 9 is
            // replaced in place and a row for 12 is appended at the end.
            val index = allDownloads.indexOfFirst { it.downloadId == item.downloadId }
            if (index != -1) {
                allDownloads[index] = item
            } else {
                allDownloads.add(item)
            }
        }
    } else {
        allDownloads.removeAll { DispatchLambda(13)(it) as Boolean }
        // An empty feed always counts as a change, so the list is re-sorted even when nothing was
        // removed.
        changed = true
    }
    if (changed) {
        val viewModel = fragment.viewModel
        viewModel.sortDownloads(
            fragment.preferences.getSortOrder() ?: SortOrder.DATE_LATEST,
            fragment.preferences.getDownloadFilter() ?: DownloadFilter.ALL,
        )
    }
    // This runs whether or not anything changed.
    DownloadsFragment.showDownloads(fragment, ArrayList<DownloadModel>())
}

/**
 * An empty list hides the list and shows the empty state. A non-empty one replaces downloadsList and merges into
 * allDownloads.
 */
internal fun updateCompletedDownloads(fragment: DownloadsFragment, completed: List<CompletedDownload>) {
    val downloadsList = fragment.downloadsList
    val allDownloads = fragment.allDownloads
    if (completed.isEmpty()) {
        fragment.downloadedCount = 0
        downloadsList.clear()
        // Only rows whose inProgress is false are removed, so pending rows survive an empty
        // completed feed.
        allDownloads.removeIf { it.inProgress == false }
        val download = DownloadsFragment.emptyDownload
        val downloadsRv = fragment.binding.downloadsRecycler
        downloadsRv.visibility = View.GONE
        // The reverse of the branch below, which hides the empty state.
        fragment.binding.emptyLayout.root.visibility = View.VISIBLE
    } else {
        // These ids are captured before the in-place updates below. That way newItems holds only
        // downloads that had no row at all before this call.
        val set = allDownloads.map { it.downloadId }.toSet()
        val completedIds = completed.map { it.downloadId }.toSet()
        fragment.downloadedCount = completed.size
        downloadsList.clear()
        downloadsList.addAll(completed)
        val downloadsRv = fragment.binding.downloadsRecycler
        downloadsRv.visibility = View.VISIBLE
        val binding = fragment.binding.emptyLayout.root
        binding.visibility = View.GONE
        val list = ArrayList<DownloadModel>(completed.size)
        for (download in completed) {
            list.add(
                DownloadModel(
                    false,
                    null,
                    null,
                    download.downloadId,
                    download.fileName,
                    download.downloadUrl,
                    download.timestamp,
                    download.thumbnail,
                    download.filePath,
                    download.tag,
                    download.webUrl,
                    download.duration,
                    null,
                    null,
                    null,
                    null,
                    download.isPrivate,
                )
            )
        }
        // Rows already listed take their stored values, such as a renamed file's new path.
        for (item in list) {
            val index = allDownloads.indexOfFirst { it.downloadId == item.downloadId }
            // Ids without a row are skipped here and appended by the next loop.
            if (index != -1) allDownloads[index] = item
        }
        val newItems = ArrayList<DownloadModel>()
        for (item in list) {
            if (item.downloadId !in set) {
                newItems.add(item)
            }
        }
        allDownloads.addAll(newItems.toMutableList())
        // This runs after the append, with a predicate built from every completed id in this feed.
        allDownloads.removeIf { CallbackDispatcher(completedIds, 7)(it) as Boolean }
        DownloadsFragment.showDownloads(fragment, completed)
    }
}
