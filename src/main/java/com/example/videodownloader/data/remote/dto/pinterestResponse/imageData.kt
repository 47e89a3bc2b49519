/*
 * Holds one image's width, height and url, all typed as strings, not numbers.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponse

import androidx.annotation.Keep

@Keep
data class imageData (
    val width: String,
    val height: String,
    val url: String
)
