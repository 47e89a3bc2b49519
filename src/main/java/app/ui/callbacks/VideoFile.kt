package app.ui.callbacks

import android.graphics.Bitmap
import android.net.Uri

/**
 * Data class representing a video file
 */
data class VideoFile(
    val id: Long,
    val title: String,
    val uri: Uri,
    val size: Long,
    val duration: Long,
    val dateAdded: Long,
    val filePath: String,
    val thumbnail: Bitmap?
)
