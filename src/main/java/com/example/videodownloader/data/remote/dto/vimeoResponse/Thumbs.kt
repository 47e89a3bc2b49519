/*
 * Carries a video's base thumbnail value, which may be null.
 */
package com.example.videodownloader.data.remote.dto.vimeoResponse

import androidx.annotation.Keep

@Keep
data class Thumbs(
    val base: String?
)
