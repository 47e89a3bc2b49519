/*
 * Video metadata: duration kept as a string, thumbnail data and title.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

@Keep
data class Video(
    val duration: String?,
    val thumbs: Thumbs,
    val title: String?
)
