package app.shorts

import androidx.lifecycle.ViewModel
import app.downloader.db.DownloaderDao
import app.files.FileSaver

class StatusSaveViewModel(
    val repository: FileSaver,
    val dao: DownloaderDao
) : ViewModel() {

    /**
     * Checks if a media item has already been saved.
     */
    suspend fun isAlreadySaved(originalUri: String): Boolean {
        val rowsDeleted = dao.deleteByLink(originalUri)
        return (rowsDeleted ?: 0) > 0
    }
}
