/*
 * Runs one of six coroutine bodies, chosen by kind, with owner and item cast to the types that
 * body expects and position reused as a list position or an id. Kind 0 re-inserts a pending
 * download with zeroed progress. Kinds 1 and 2 move a file to private or public storage and report
 * the result through a handler. Kinds 3 and 4 delete a gallery entry by its link and refresh the
 * adapter on the main thread. Any other kind looks up a search engine and hands it to a callback.
 * Each kind must be paired with matching owner and item types, or the casts throw
 * ClassCastException.
 */
package app.download

import app.callbacks2.DispatchLambda
import app.adapter.DeleteResultHandler
import app.adapter.GalleryUpdateLambda
import app.adapter.MultiViewTypeAdapter
import app.adapter.PrivateFolderAdapter
import app.downloader.MediaUtils
import app.downloader.db.DownloaderDao
import app.downloader.db.PendingDownloadAction
import app.main.DownloadResultHandler
import app.main.finishMainActivity
import app.shorts.BrowserDataViewModel
import app.ui.callbacks.SearchEngineLambda
import androidx.room.util.performSuspending
import app.data.LocalRepositoryImpl
import java.io.File
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// kind selects which of the merged coroutine bodies runs
class DownloadCoroutine(
    private val owner: Any?,
    private val item: Any?,
    private val position: Int,
    private val kind: Int
) {
    /**
     * Fixes kind 5, which falls to the else branch: the callback travels in item and the engine id
     * in position.
     */
    constructor(viewModel: BrowserDataViewModel, position: Int, callback: SearchEngineLambda) :
        this(viewModel, callback, position, 5)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val dao = (owner as LocalRepositoryImpl).dao
                val pendingDownload = item as PendingDownload
                // PendingDownloadAction with flag 1 runs through performSuspending on the DAO's
                // database and finishes before the insert below starts.
                performSuspending(dao.database, false, true, PendingDownloadAction(dao, pendingDownload, 1))
                // Re-insert the download with reset progress
                val updated = PendingDownload(
                    position,
                    pendingDownload.fileName,
                    pendingDownload.url,
                    0L,
                    0L,
                    pendingDownload.time,
                    pendingDownload.thumbnail,
                    pendingDownload.localFilePath,
                    false,
                    pendingDownload.webUrl
                )
                // position becomes the first field of the re-inserted record.
                dao.insertPendingDownload(updated)
            }
            1 -> {
                val mainActivity = owner as MainActivity
                // The main-thread call completes before makeFilePrivate starts.
                withContext(Dispatchers.Main) { finishMainActivity(3, mainActivity) }
                // The adapter turns the file result into a flag and a path: a returned /a/b.mp4
                // gives done(true, "/a/b.mp4"), and null gives done(false, null).
                MediaUtils.makeFilePrivate(mainActivity, item as String, DispatchLambda(11) as (Int) -> Unit, DownloadResultHandler(mainActivity, position).let { done -> { file: File?, _: Any? -> done(file != null, file?.path) } })
            }
            2 -> {
                val adapter = owner as PrivateFolderAdapter
                val download = item as CompletedDownload
                val onResult = DeleteResultHandler(adapter, position, download)
                // The dialog is shown first, and the same handler then receives the move result.
                withContext(Dispatchers.Main) { onResult.showDeleteDialog(adapter) }
                MediaUtils.moveFileToPublic(adapter.activity, download, DispatchLambda(12) as (Int) -> Unit) { file, _ -> onResult(file != null, file?.path) }
            }
            3 -> {
                val status = item as SavedStatus
                val adapter = owner as MultiViewTypeAdapter
                // A null count is treated as zero, so removed is true only when at least one row
                // was deleted.
                val removed = ((adapter.dataSource as DownloaderDao).deleteByLink(status.uri.toString()) ?: 0) > 0
                withContext(Dispatchers.Main) { GalleryUpdateLambda(adapter, status, position, removed, 0).invoke() }
            }
            4 -> {
                val whatsapp = item as Whatsapp
                val adapter = owner as MultiViewTypeAdapter
                val removed = ((adapter.dataSource as DownloaderDao).deleteByLink(whatsapp.docFile?.uri.toString()) ?: 0) > 0
                // The last argument is 1 here and 0 for saved statuses.
                withContext(Dispatchers.Main) { GalleryUpdateLambda(adapter, whatsapp, position, removed, 1).invoke() }
            }
            else -> {
                // position serves as the engine id, and this lookup runs without a switch to the
                // main thread.
                val searchEngine = (owner as BrowserDataViewModel).localRepository.getSearchEngineById(position)
                (item as SearchEngineLambda).invoke(searchEngine)
            }
        }
    }
}
