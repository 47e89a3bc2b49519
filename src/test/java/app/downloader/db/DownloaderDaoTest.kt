/*
 * Checks the DAO's pending and completed tables against the app's own database. A pending row
 * written through the DAO reads back both through the DAO and through a query run with Room's
 * performSuspending. Once a completed row for the same id is written and the pending row is
 * deleted, only the completed row is found.
 */
package app.downloader.db

import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import app.status.SingletonComponentImpl
import com.example.videodownloader.core.MyApplication
import com.example.videodownloader.endProcess
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloaderDaoTest {
    // The DAO the app's own container hands out, on the database ProviderFactory opens.
    private val dao = (ApplicationProvider.getApplicationContext<MyApplication>().generatedComponent() as SingletonComponentImpl)
        .downloaderDaoProvider.get() as DownloaderDao
    /**
     * Raw actions below run on this database through performSuspending, whose two flags mark a
     * call as read-only and as in a transaction.
     */
    private val database = dao.database

    @After
    fun close() = endProcess()

    @Test
    fun pendingDownloadIsReadBackAndMovedToCompleted() = runBlocking {
        val pending = PendingDownload(7, "clip.mp4", "http://127.0.0.1/clip.mp4", 10, 100, 5L, "thumb", "/d/clip.mp4", false, "http://127.0.0.1/page", null)
        dao.insertPendingDownload(pending)
        assertEquals(pending, dao.getPendingDownload(7))
        assertEquals(pending, performSuspending(database, true, false, QueryLambda("clip.mp4", 7)))

        val completed = CompletedDownload(7, "clip.mp4", pending.url, 6L, "thumb", pending.localFilePath, "video", pending.webUrl, "00:10")
        // The write is not read-only and runs in a transaction; the pending row is deleted only
        // after it, so for a moment both rows with id 7 exist.
        performSuspending(database, false, true, CompletedDownloadAction(dao, completed, 0))
        dao.deletePendingDownload(7)

        assertNull(dao.getPendingDownload(7))
        // Deleting the pending row by id 7 leaves the completed row that shares that id, found
        // here by file name and on the next line by page link.
        assertEquals(completed, performSuspending(database, true, false, QueryLambda("clip.mp4", 3)))
        assertEquals(completed, performSuspending(database, true, false, QueryLambda(pending.webUrl, 5)))
    }
}
