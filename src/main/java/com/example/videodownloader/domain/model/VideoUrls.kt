/*
 * One downloadable variant of a video, with quality, resolution, a nullable extension and its url.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep

@Keep
data class VideoUrls(
    val quality: String,
    val resolution: String,
    val ext: String?,
    val url: String
)
