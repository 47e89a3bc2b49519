/*
 * Record of a download still in progress, where every field except total can be changed in place,
 * so progress, time and isPaused are updated while total stays fixed; tag defaults to null.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class PendingDownload(
    var downloadId: Int,
    var fileName:String,
    var url: String,
    var progress: Long,
    val total: Long,
    var time: Long,
    var thumbnail: String,
    var localFilePath: String,
    var isPaused: Boolean,
    var webUrl: String,
    var tag:String? = null
)
