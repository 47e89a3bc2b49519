/*
 * Extension suspend functions that copy a chosen status file (video, image or audio) through the
 * receiver's repository and record each successful copy as a saved-status row. Each one builds a
 * name from a type prefix and the current millisecond time, casts repository to MediaFileCopier
 * for the copy, and inserts a SavedStatus with only the matching type flag set. It then passes the
 * copy, or null, to the callback. The three differ only in their receiver view model, copy method
 * and flags.
 */
package app.shorts

suspend fun MediaViewModel.saveVideo(
      context: android.content.Context,
                    status: app.model.MediaFile,
                    savedStatusDao: app.downloader.db.DownloaderDao,
                    callback: app.whatsapp.ui.MediaLoadCallback,
) {
      // At time 123 ms the name is whatsapp_video_123, so two saves in the same millisecond
      // request the same name.
      val fileName = "whatsapp_video_" + System.currentTimeMillis()
      // The cast throws ClassCastException when the receiver's repository does not implement
      // MediaFileCopier. The copy itself may come back null, and that case skips the database row.
      val copiedFile = (repository as app.data.MediaFileCopier).copyVideoFile(context, status, fileName)

      if (copiedFile != null) {
                // The row stores the copied file's own name and absolute path, not the requested
                // fileName.
                val actualSavedFileName = copiedFile.name
                // The timestamp is read again here, so it can be later than the millisecond value
                // inside fileName.
                val savedStatus = com.example.videodownloader.domain.model.SavedStatus(
                            name = actualSavedFileName,
                            timestamp = System.currentTimeMillis(),
                            uri = status.uri.toString(),
                            savedPath = copiedFile.absolutePath,
                            isAudio = false,
                            isVideo = true,
                            isImage = false
                )
                savedStatusDao.insertSavedStatus(savedStatus)
      }

      // Runs whether or not the copy succeeded, so the callback must accept null, which means no
      // row was written.
      callback.invoke(copiedFile)
}

suspend fun StatusDownloadViewModel.saveImage(
      context: android.content.Context,
                     status: app.model.MediaFile,
                     savedStatusDao: app.downloader.db.DownloaderDao,
                     callback: app.whatsapp.ui.MediaLoadCallback,
) {
      // For example, time 456 ms gives the name whatsapp_image_456.
      val fileName = "whatsapp_image_" + System.currentTimeMillis()
      val copiedFile = (repository as app.data.MediaFileCopier).copyImageFile(context, status, fileName)

      if (copiedFile != null) {
                val actualSavedFileName = copiedFile.name
                val savedStatus = com.example.videodownloader.domain.model.SavedStatus(
                            name = actualSavedFileName,
                            timestamp = System.currentTimeMillis(),
                            uri = status.uri.toString(),
                            savedPath = copiedFile.absolutePath,
                            isAudio = false,
                            isVideo = false,
                            isImage = true
                )
                savedStatusDao.insertSavedStatus(savedStatus)
      }

      // Reached on both success and failure, after the insert when there is one.
      callback.invoke(copiedFile)
}

suspend fun WhatsAppMediaViewModel.saveAudio(
       context: android.content.Context,
                     status: app.model.MediaFile,
                     savedStatusDao: app.downloader.db.DownloaderDao,
                     callback: app.whatsapp.ui.MediaLoadCallback,
) {
       val fileName = "whatsapp_audio_" + System.currentTimeMillis()
      val copiedFile = (repository as app.data.MediaFileCopier).copyAudioFile(context, status, fileName)

      if (copiedFile != null) {
                val actualSavedFileName = copiedFile.name
                val savedStatus = com.example.videodownloader.domain.model.SavedStatus(
                            name = actualSavedFileName,
                            timestamp = System.currentTimeMillis(),
                            uri = status.uri.toString(),
                            savedPath = copiedFile.absolutePath,
                            isAudio = true,
                            isVideo = false,
                            isImage = false
                )
                savedStatusDao.insertSavedStatus(savedStatus)
      }

      callback.invoke(copiedFile)
}
