/*
 * One media variant: its bitrate, content type and URL, each held as a string.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Variants(
    val bitrate: String,
    val content_type: String,
    val url: String
)
