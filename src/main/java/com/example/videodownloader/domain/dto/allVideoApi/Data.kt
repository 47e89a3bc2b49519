/*
 * Wraps the single VideoInfo payload found under the response's data field.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep

@Keep
data class Data(
    val video_info: VideoInfo
)
