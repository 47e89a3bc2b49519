/*
 * One downloadable format of a video, converted by toVideoUrl into the domain VideoUrls.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep
import com.example.videodownloader.domain.model.VideoUrls

@Keep
data class VideoLink(
    val extension: String,
    val is_video: Boolean,
    val quality: String,
    val quality_info: String,
    val url: String
) {
    /**
     * quality_info maps to resolution and extension to ext; is_video is not carried over.
     */
    fun toVideoUrl(): VideoUrls {
        return VideoUrls(
            resolution = quality_info,
            quality = quality,
            ext = extension,
            url = url
        )
    }
}
