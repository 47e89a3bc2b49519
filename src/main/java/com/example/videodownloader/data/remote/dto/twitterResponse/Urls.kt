/*
 * One link entry: display, expanded and plain URL text, with indices held as strings.
 */
package com.example.videodownloader.data.remote.dto.twitterResponse

import androidx.annotation.Keep

@Keep
data class Urls(
    val display_url: String,
    val expanded_url: String,
    val url: String,
    val indices: List<String>
)
