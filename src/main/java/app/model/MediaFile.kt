/*
 * Describes a media file by its path and Uri; id defaults to the creation time in milliseconds, so
 * instances made in the same millisecond share it.
 */
package app.model

import android.net.Uri

data class MediaFile(
    val id: Long = System.currentTimeMillis(),
    val name: String,
    val path: String,
    val uri: Uri,
    val ext: String,
    val dateAdded: String,

    val duration: String,
    val file_size: String,
)
