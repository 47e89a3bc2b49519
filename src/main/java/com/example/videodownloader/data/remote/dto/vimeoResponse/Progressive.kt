/*
 * Describes one progressive rendition of a video, including its URL and quality details.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

/**
 * Every field is a nullable String, even numeric-looking ones such as width, height and fps.
 */
@Keep
data class Progressive(
    val profile: String?,
    val width: String?,
    val mime: String?,
    val fps: String?,
    val url: String?,
    val cdn: String?,
    val quality: String?,
    val id: String?,
    val origin: String?,
    val height: String?
)
