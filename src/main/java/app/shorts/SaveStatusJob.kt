/*
 * Copies one media item into app storage as an image (variant 0), audio (variant 1) or video (any
 * other variant), using a file name stamped with the current time. When the copy succeeds, a
 * SavedStatus row is inserted through the DAO. The callback then receives the copied file, or
 * null, whether or not a row was written. The repository must be a MediaFileCopier, or the cast
 * throws before anything is copied.
 */
package app.shorts

import android.content.Context
import android.net.Uri
import android.util.Log
import app.callbacks2.CallbackDispatcher
import app.data.MediaFileCopier
import app.model.MediaFile as MediaItem
import app.downloader.db.DownloaderDao
import com.example.videodownloader.domain.model.SavedStatus

internal class SaveStatusJob(
    private val variant: Int,
    private val viewModel: StatusSaveViewModel,
    private val context: Context,
    private val item: MediaItem,
    private val onSaved: CallbackDispatcher,
    private val dao: DownloaderDao,
) {
    suspend fun save() {
        val copier = viewModel.repository as MediaFileCopier
        val fileName = "whatsapp_video_" + System.currentTimeMillis()

        val savedFile =
            when (variant) {
                0 -> copier.copyImageFile(context, item, fileName)
                1 -> copier.copyAudioFile(context, item, fileName)
                else -> copier.copyVideoFile(context, item, fileName)
            }

        if (variant != 1) Log.d("WHATSAPP_GALLERY_VIEWMODEL", item.uri.toString())

        if (variant == 2) Log.d("WHATSAPP_GALLERY_VIEWMODEL", "abs path : " + savedFile?.absolutePath)

        if (savedFile != null) {
            // Only variant 0 is marked as an image; every other variant, audio included, gets
            // isVideo set to true.
            val status =
                SavedStatus(
                    name = savedFile.name,
                    timestamp = System.currentTimeMillis(),
                    uri =
                        if (variant ==
                            1
                        ) {
                            // Audio rows point at the copy itself, while image and video rows keep
                            // the source item's URI.
                            Uri.fromFile(savedFile).toString()
                        } else {
                            item.uri.toString()
                        },
                    savedPath = savedFile.absolutePath,
                    isVideo = variant != 0,
                    isImage = variant == 0,
                )
            dao.insertSavedStatus(status)
        }

        onSaved.invoke(savedFile)
    }
}
