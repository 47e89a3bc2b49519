/*
 * Holds one video's URL, size, duration and thumbnail; even the numeric values are Strings, so
 * callers must parse them.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class videoData(
    val url: String,
    val width: String,
    val height: String,
    val duration: String,
    val thumbnail: String
)
