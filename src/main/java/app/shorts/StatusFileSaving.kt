package app.shorts

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.data.MediaFileCopier
import app.files.FileSaver
import app.model.MediaFile
import com.example.videodownloader.domain.model.SavedStatus
import java.io.File

/**
 * Copies the chosen status file into the app's status folder (image, audio or video by its MIME
 * type, named like the other status saves) and records it in the saved-status table. Returns the
 * copy, or null when the copy failed (then no row is written). The repository must be a
 * MediaFileCopier, whose dao holds the saved-status table. Call off the main thread.
 */
internal suspend fun FileSaver.saveStatusFile(context: Context, file: DocumentFile): File? {
    val copier = this as MediaFileCopier
    val type = file.type ?: ""
    val isImage = type.startsWith("image")
    val isAudio = type.startsWith("audio")
    val media = file.toMediaFile()
    val savedFile = when {
        isImage -> copier.copyImageFile(context, media, "whatsapp_image_" + System.currentTimeMillis())
        isAudio -> copier.copyAudioFile(context, media, "whatsapp_audio_" + System.currentTimeMillis())
        else -> copier.copyVideoFile(context, media, "whatsapp_video_" + System.currentTimeMillis())
    }
    if (savedFile != null) {
        copier.dao.insertSavedStatus(
            SavedStatus(
                name = savedFile.name,
                timestamp = System.currentTimeMillis(),
                uri = file.uri.toString(),
                savedPath = savedFile.absolutePath,
                isAudio = isAudio,
                isVideo = !isImage && !isAudio,
                isImage = isImage,
            )
        )
    }
    return savedFile
}

/** The status file as the MediaFile the copier reads (it copies from the uri). */
internal fun DocumentFile.toMediaFile(): MediaFile {
    val name = name ?: ""
    return MediaFile(
        name = name,
        path = uri.toString(),
        uri = uri,
        ext = name.substringAfterLast('.', ""),
        dateAdded = lastModified().toString(),
        duration = "",
        file_size = length().toString(),
    )
}
