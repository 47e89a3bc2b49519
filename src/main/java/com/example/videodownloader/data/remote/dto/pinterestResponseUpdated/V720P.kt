/*
 * One video variant's size, duration, thumbnail and url, all nullable; @Keep preserves the class
 * under code shrinking.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

@Keep
data class V720P(
    val duration: Int?,
    val height: Int?,
    val thumbnail: String?,
    val url: String?,
    val width: Int?
)
