/*
 * Mutable record of one saved media item; id defaults to null and all three type flags default to
 * false.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class SavedStatus(
    var id: Int? = null,
    var name: String,
    var timestamp: Long,
    var uri: String,
    var savedPath: String,
    var isAudio: Boolean = false,
    var isVideo: Boolean = false,
    var isImage: Boolean = false,
)
