/*
 * Holds a download address: a URL list plus width, height and size, all as strings.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Download_addr(
    val height: String,
    val data_size: String,
    val uri: String,
    val url_list: List<String>,
    val width: String
)
