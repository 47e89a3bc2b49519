/*
 * Mutable record of a finished download, holding its id, file name, source and page URLs,
 * timestamp, local path, thumbnail, tag and duration; isPrivate defaults to false.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class CompletedDownload(
    var downloadId: Int,
    var fileName:String,
    var downloadUrl: String,
    var timestamp: Long,
    var thumbnail: String,
    var filePath: String,
    var tag: String,
    var webUrl: String,
    var duration: String,
    var isPrivate:Boolean = false
)
