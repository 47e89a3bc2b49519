package app.downloader.db

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.callbacks2.DispatchLambda
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.data.local.DownloaderDatabase_Impl
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.SavedStatus

/**
 * Holds one insertion adapter for each table, plus the database that every query block runs
 * against.
 */
class DownloaderDao(
    /**
     * These numbers must match the kind switch in EntityInsertionAdapter, from 0 PendingDownload
     * through 5 SearchEngine. The DeleteByKeyAction numbers follow their own order, not the insert
     * order: 0 WatchLater, 1 SearchEngine, 2 PendingDownload, 3 CompletedDownload.
     */
    @JvmField val database: DownloaderDatabase_Impl
) {
    @JvmField val pendingDownloadInsert = EntityInsertionAdapter(0)
    @JvmField val completedDownloadInsert = EntityInsertionAdapter(1)
    @JvmField val savedStatusInsert = EntityInsertionAdapter(2)
    @JvmField val watchLaterInsert = EntityInsertionAdapter(3)
    @JvmField val linkHistoryInsert = EntityInsertionAdapter(4)
    @JvmField val searchEngineInsert = EntityInsertionAdapter(5)
    @JvmField val watchLaterDelete = DeleteByKeyAction(0)
    @JvmField val searchEngineDelete = DeleteByKeyAction(1)
    @JvmField val pendingDownloadDelete = DeleteByKeyAction(2)
    @JvmField val completedDownloadDelete = DeleteByKeyAction(3)

    // The two flags passed with each block are: read-only, run in a transaction.
    suspend fun getPendingDownload(i: Int): PendingDownload? =
        performSuspending(database, true, false, QueryAction(i, 2)) as PendingDownload?

    /**
     * Under the flag order noted above, this insert runs as a write inside a transaction.
     */
    suspend fun insertPendingDownload(pendingDownload: PendingDownload) {
        performSuspending(database, false, true, PendingDownloadAction(this, pendingDownload, 0))
    }

    /**
     * Same flags as insertPendingDownload: not read-only, inside a transaction.
     */
    suspend fun insertSavedStatus(savedStatus: SavedStatus) {
        performSuspending(database, false, true) { connection -> savedStatusInsert.insert(connection, savedStatus) }
    }

    suspend fun deletePendingDownload(i: Int) {
        performSuspending(database, false, true, QueryAction(i, 3))
    }

    suspend fun deleteByLink(link: String): Int? =
        performSuspending(database, true, false, QueryLambda(link, 0)) as Int?

    /** Writes a running download's progress into its PendingDownload row. */
    suspend fun updateProgress(progress: Long, total: Long, downloadId: Int) {
        performSuspending(database, false, true, UpdateProgressAction(progress, total, downloadId))
    }

    suspend fun insertCompleted(completedDownload: CompletedDownload) {
        performSuspending(database, false, true, CompletedDownloadAction(this, completedDownload, 0))
    }

    /** Every pending download, newest first; blocks the calling thread. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<PendingDownload> =
        performBlocking(database, true, false, DispatchLambda(2)) as List<PendingDownload>

    suspend fun updatePauseState(downloadId: Int, isPaused: Boolean) {
        performSuspending(database, false, true, UpdatePausedAction(isPaused, downloadId))
    }
}
