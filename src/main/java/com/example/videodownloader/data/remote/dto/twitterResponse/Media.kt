/*
 * One media item with its HTTPS media URL, type, link and video_info.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Media(
    val media_url_https: String,
    val type: String,
    val url: String,
    val video_info: Video_info
)
