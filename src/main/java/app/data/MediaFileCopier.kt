/*
 * Copies a media item's content into the directory returned by
 * MediaUtils.getWhatsappStatusDirectory() and builds a flow for image statuses. The three copy
 * methods share one pattern: resolve the destination file, open the item's URI through the
 * ContentResolver, stream the bytes across in 4 KB chunks, and return the new File. They return
 * null when the stream can't be opened or an IOException occurs. The flow method picks a status
 * folder URI from the stored WhatsApp access choice and hands the work to a background task lambda
 * that runs when the flow is collected.
 */
package app.data

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.status.WhatsAppStatusPaths
import com.example.videodownloader.domain.model.Whatsapp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.downloader.MediaUtils
import app.downloader.db.DownloaderDao
import app.files.FileSaver
import app.model.MediaFile as MediaItem
import app.prefs.AppPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MediaFileCopier(val preferences: AppPreferences, val dao: DownloaderDao) : FileSaver {


    /**
     * The destination name is fileName plus the item's own extension, so "clip" with ext "mp4"
     * becomes clip.mp4 in the status directory. FileOutputStream truncates any existing file with
     * that name, so the copy replaces it.
     */
    override fun copyVideoFile(context: Context, mediaItem: MediaItem, fileName: String): File? {
        val statusDir=MediaUtils.getWhatsappStatusDirectory()
        val destinationFile = File(statusDir, "$fileName.${mediaItem.ext}")
        try {
            // If openInputStream returns null, the ?.use block is skipped and execution falls
            // through to return null. Because use is inline, the return inside it exits
            // copyVideoFile itself.
            context.contentResolver.openInputStream(mediaItem.uri)?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // Adjust buffer size as needed
                    var read: Int
                    // read returns -1 at end of stream. Only the count actually read is written,
                    // so a last chunk of 1000 bytes in the 4096-byte buffer writes just those 1000
                    // bytes and not leftovers from the previous pass.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    Log.d("CopyVideo", "Video file copied successfully to Downloads directory.")
                }
                // This runs after the inner use block has closed the output stream, so the
                // returned file holds every copied byte.
                return destinationFile
            }
        } catch (e: IOException) {
            // The failure is only logged. The caller sees it as the null returned below.
            Log.e("CopyVideo", "Error copying video file: ${e.message}")
        }

        return null
    }

    override fun copyImageFile(context: Context, mediaItem: MediaItem, fileName: String): File? {
        val statusDir=MediaUtils.getWhatsappStatusDirectory()
        // Images always get a .jpg extension whatever mediaItem.ext holds. For example, "pic" with
        // ext "png" is still written as pic.jpg.
        val destinationFile = File(statusDir, "$fileName.jpg")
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
        // Audio is named like video, with the item's own extension.
        val destinationFile = File(statusDir, "$fileName.${mediaItem.ext}")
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

    override fun createImageStatusFlow(context: FragmentActivity): Flow<List<Whatsapp>> {
        // The folder follows the WhatsApp access the user chose.
        val statusFolderUri =
            if (preferences.getWhatsappAccess() == "whatsapp permission") WhatsAppStatusPaths.statusTreeUri
            else WhatsAppStatusPaths.businessStatusTreeUri
        // The flow builder is cold, so the lambda runs only when a collector subscribes, and again
        // for each new collector. It receives the FlowCollector (this) to emit into.
        return flow { app.billing.BackgroundTaskLambda(5, null, this@MediaFileCopier, context).invoke(this) }
    }

}
