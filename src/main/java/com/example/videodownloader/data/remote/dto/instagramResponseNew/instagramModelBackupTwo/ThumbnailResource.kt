/*
 * Describes one thumbnail image by its source string and configured integer width and height.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class ThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
