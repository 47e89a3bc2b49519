/*
 * Holds the same fields as the bytevc1 address, here for the h264 playback source.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Play_addr_h264(
    val url_url_key: String,
    val data_size: String,
    val file_hash: String,
    val file_cs: String,
    val uri: String,
    val url_list: List<String>,
    val width: String,
    val height: String
)
