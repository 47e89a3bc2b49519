/*
 * Implements LocalRepository on the Room database held by dao, without calling DAO methods
 * directly. Each operation hands an action object to Room's performSuspending or performBlocking
 * helpers, or to createFlow for observed lists. For the first two helpers, the first boolean marks
 * the work read-only and the second asks for a transaction. So every lookup here passes (true,
 * false) and every write passes (false, true). Related operations often share one action type and
 * differ only by an integer selector, and every returned value is cast back to the interface's
 * type.
 */
package app.data

import app.downloader.db.CompletedDownloadAction
import app.downloader.db.DownloaderDao
import app.downloader.db.QueryAction
import app.downloader.db.ActionLambda
import app.downloader.db.SearchEngineAction
import app.downloader.db.DispatchLambda
import app.downloader.db.UpdatePausedAction
import app.downloader.db.UpdatePrivacyAction
import app.downloader.db.QueryLambda
import app.downloader.db.WatchLaterAction
import app.model.LinkHistory
import app.model.SearchEngine
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.callbacks2.DispatchLambda as StatementAction

import android.util.Log

import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.domain.repository.LocalRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * dao supplies the database that every call runs against and, for some actions, the DAO instance
 * that the action receives.
 */
class LocalRepositoryImpl(
    val dao: DownloaderDao
) : LocalRepository {

    override suspend fun insertDownload(file: CompletedDownload) {
        // Insert and delete build the same CompletedDownloadAction and differ only in the trailing
        // selector, 0 here and 1 for delete; the call suspends until Room finishes the
        // transaction.
        performSuspending(dao.database, false, true, CompletedDownloadAction(dao, file, 0))
    }

    override suspend fun deleteDownload(file: CompletedDownload) {
        performSuspending(dao.database, false, true, CompletedDownloadAction(dao, file, 1))
    }


    /**
     * Emits the current list and queries again whenever Room reports a change to the
     * CompletedDownload table; the false means the query is not wrapped in a transaction, and the
     * list cast is unchecked.
     */
    override  fun getDownloads(): Flow<List<CompletedDownload>> =
        createFlow(dao.database, false, arrayOf("CompletedDownload"), StatementAction(3)) as Flow<List<CompletedDownload>>

    override suspend fun deleteTab(searchEngine: SearchEngine) {
        // deleteTab and insertSearchEngine share SearchEngineAction, with selector 0 for delete
        // and 1 for insert.
        performSuspending(dao.database, false, true, SearchEngineAction(dao, searchEngine, 0))
    }

    override suspend fun insertSearchEngine(searchEngine: SearchEngine) {
        performSuspending(dao.database, false, true, SearchEngineAction(dao, searchEngine, 1))
    }

    override suspend fun getSearchEngineCount(): Int {
       // as Int is a non-null cast, so a null result from the action throws instead of returning.
       return performSuspending(dao.database, true, false, StatementAction(5)) as Int
    }

    override  fun getSearchEngine(): Flow<List<SearchEngine>> {
        return createFlow(dao.database, false, arrayOf("SearchEngine"), StatementAction(7)) as Flow<List<SearchEngine>>
    }

    override suspend fun getSearchEngineById(id: Int): SearchEngine? {
        // QueryAction serves both this lookup (selector 0) and deleteLinkHistory (selector 1); a
        // missing row comes back as null through the nullable cast.
        return performSuspending(dao.database, true, false, QueryAction(id, 0)) as SearchEngine?
    }

    override suspend fun updateSearchEngine(searchEngineId: Int, title: String, url: String) {
        // The arguments go in title, url, id order, which differs from the method's parameter
        // order.
        performSuspending(dao.database, false, true, DispatchLambda(title, url, searchEngineId, 0))
    }

    override suspend fun deleteAllTabs() {
        performSuspending(dao.database, false, true, StatementAction(4))
    }

    override suspend fun downloadExistsUrl(videoUrl: String): CompletedDownload? {
        // performBlocking runs the query on the calling thread instead of suspending, so the
        // caller's thread waits until the database answers.
        return  performBlocking(dao.database, true, false, QueryLambda(videoUrl, 5)) as CompletedDownload?
    }

    override suspend fun downloadExistsPendingUrl(videoUrl: String): PendingDownload? {
        return  performBlocking(dao.database, true, false, QueryLambda(videoUrl, 7)) as PendingDownload?
    }

    override suspend fun updateCompletedDownload(
        downloadId: Int,
        filePath: String,
        isPrivate: Boolean
    ) {
        // Runs the write in a transaction on the calling thread; id, path and privacy flag keep
        // the method's parameter order.
        performBlocking(dao.database, false, true, UpdatePrivacyAction(downloadId, filePath, isPrivate))
    }

    override suspend fun deleteLinkHistory(id: Int) {
        performSuspending(dao.database, false, true, QueryAction(id, 1))
    }

    override  fun getLinkHistory(): Flow<List<LinkHistory>> {
      return  createFlow(dao.database, false, arrayOf("LinkHistory"), StatementAction(9)) as Flow<List<LinkHistory>>
    }

    override suspend fun insertLinkHistory(linkHistory: LinkHistory) {
        // The whole linkHistory is logged through its toString at info level before the insert
        // runs, whether or not the insert then succeeds.
        Log.i("link_history", "interface: $linkHistory")
        performSuspending(dao.database, false, true, ActionLambda(0, dao, linkHistory))
    }

    override suspend fun linkExists(url: String): Int? {
       // Read-only suspending lookup; the nullable cast lets an unknown url come back as null
       // rather than throw.
       return performSuspending(dao.database, true, false, QueryLambda(url, 4)) as Int?
    }

    override suspend fun downloadExists(videoUrl: String): CompletedDownload? {
        return performBlocking(dao.database, true, false, QueryLambda(videoUrl, 3)) as CompletedDownload?
    }

    override suspend fun downloadExistsPending(videoUrl: String): PendingDownload? {
        return performBlocking(dao.database, true, false, QueryLambda(videoUrl, 7)) as PendingDownload?
    }

    override fun getPendingDownloads(): Flow<List<PendingDownload>> {
        return createFlow(dao.database, false, arrayOf("PendingDownload"), StatementAction(2)) as Flow<List<PendingDownload>>
    }

    override suspend fun getLocalDownloads(): Flow<List<CompletedDownload>> {
        // Touches no database: the flow emits one empty list and completes, so collectors never
        // see stored downloads or later changes.
        return flow { emit(emptyList()) }
    }

    override suspend fun updateDownloadPauseState(downloadId: Int, isPaused: Boolean) {
        // UpdatePausedAction takes the flag before the id, the reverse of this method's
        // parameters.
        performSuspending(dao.database, false, true, UpdatePausedAction(isPaused, downloadId))
    }

    override suspend fun insertWatchLater(watchLater: WatchLater) {
        performSuspending(dao.database, false, true, WatchLaterAction(dao, watchLater, 0))
    }

    override suspend fun deleteWatchLater(watchLater: WatchLater) {
        performSuspending(dao.database, false, true, WatchLaterAction(dao, watchLater, 1))
    }

    override suspend fun deleteWatchLater(link: String) {
        // This overload removes by link string through QueryLambda selector 6, while the overload
        // above passes the whole WatchLater to WatchLaterAction.
        performSuspending(dao.database, false, true, QueryLambda(link, 6))
    }

    override suspend fun checkWatchLaterExists(link: String): WatchLater? {
        return performBlocking(dao.database, true, false, QueryLambda(link, 1)) as WatchLater?
    }

    override fun getWatchLaterVideos(): Flow<List<WatchLater>> {
        // Queries again only when the watchlater table changes.
        return createFlow(dao.database, false, arrayOf("watchlater"), StatementAction(10)) as Flow<List<WatchLater>>
    }

    override suspend fun isNameExists(name: String): Boolean {
        // Runs raw SQL on the connection Room lends for this block. The name is bound as parameter
        // 1 rather than concatenated. step() is false only when no row comes back, and a COUNT(*)
        // of, say, 2 gives true, while 0 gives false.
        return performSuspending(dao.database, true, false) { connection ->
            val statement = connection.prepare("SELECT COUNT(*) FROM CompletedDownload WHERE fileName = ?")
            try {
                statement.bindText(1, name)
                statement.step() && statement.getLong(0) > 0
            } finally {
                // finally closes the prepared statement even when binding or stepping throws,
                // before Room takes the connection back.
                statement.close()
            }
        }
    }
}
