package app.data

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.coroutines2.StatusFlow
import app.downloader.MediaUtils
import app.downloader.db.DownloaderDao
import app.files.FileSaver
import app.media.MediaItem
import app.prefs.AppPreferences
import app.util.FileUtils
import kotlinx.coroutines.flow.first
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MediaFileCopier(private val preferences: AppPreferences, val dao: DownloaderDao) : FileSaver {


    override fun copyVideoFile(context: Context, mediaItem: MediaItem, fileName: String): File? {
        val statusDir=MediaUtils.getWhatsappStatusDirectory()
        val destinationFile = File(statusDir, FileUtils.buildFileName(fileName, ""))
        try {
            context.contentResolver.openInputStream(mediaItem.uri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // Adjust buffer size as needed
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    Log.d("CopyVideo", "Video file copied successfully to Downloads directory.")
                }
                return destinationFile
            }
        } catch (e: IOException) {
            Log.e("CopyVideo", "Error copying video file: ${e.message}")
        }

        return null
    }

    override fun copyImageFile(context: Context, mediaItem: MediaItem, fileName: String): File? {
        val statusDir=MediaUtils.getWhatsappStatusDirectory()
        val destinationFile = File(statusDir, FileUtils.buildFileName(fileName, ".jpg"))
        try {
            context.contentResolver.openInputStream(mediaItem.uri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // Adjust buffer size as needed
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    Log.d("CopyVideo", "Image file copied successfully to Downloads directory.")
                }
                return destinationFile
            }
        } catch (e: IOException) {
            Log.e("CopyVideo", "Error copying video file: ${e.message}")
        }

        return null
    }

    override fun copyAudioFile(context: Context, mediaItem: MediaItem, fileName: String): File? {
        val statusDir=MediaUtils.getWhatsappStatusDirectory()
        val destinationFile = File(statusDir, FileUtils.buildFileName(fileName, ""))
        try {
            context.contentResolver.openInputStream(mediaItem.uri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // Adjust buffer size as needed
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    Log.d("CopyVideo", "Audio file copied successfully to Downloads directory.")
                }
                return destinationFile
            }
        } catch (e: IOException) {
            Log.e("CopyVideo", "Error copying video file: ${e.message}")
        }

        return null
    }

    override fun createImageStatusFlow(context: FragmentActivity): StatusFlow {
        return StatusFlow { MediaUtils.getImageStatus(context, dao, preferences.statusFolderUri.first()) }
    }

}
