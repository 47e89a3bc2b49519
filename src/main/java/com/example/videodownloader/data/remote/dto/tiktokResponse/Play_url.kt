/*
 * Smallest play address: only the dimensions, uri and a list of URLs.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Play_url(
    val width: String,
    val height: String,
    val uri: String,
    val url_list: List<String>,
)
