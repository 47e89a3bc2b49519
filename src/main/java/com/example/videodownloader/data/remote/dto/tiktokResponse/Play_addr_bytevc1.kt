/*
 * Describes one bytevc1 playback source by its dimensions, size, hashes, uri and URL list.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

/**
 * Width, height and data_size are Strings, so numeric use needs parsing.
 */
@Keep
data class Play_addr_bytevc1(
    val height: String,
    val url_url_key: String,
    val data_size: String,
    val file_hash: String,
    val file_cs: String,
    val uri: String,
    val url_list: List<String>,
    val width: String
)
