/*
 * Holds a video's dimensions, duration, cover and playback and download addresses; play_addr
 * shares the Play_addr_h264 type, and height is an Int but width a String.
 */
package com.example.videodownloader.data.remote.dto.tiktokResponse

import androidx.annotation.Keep

@Keep
data class Video(
    val height: Int,
    val bit_rate: List<Bit_rate>,
    val duration: String,
    val width: String,
    val origin_cover: Origin_cover,
    val play_addr_h264: Play_addr_h264,
    val play_addr: Play_addr_h264,
    val download_addr: Download_addr,
    val ratio: String,
    val play_addr_bytevc1: Play_addr_bytevc1,
    val misc_download_addrs: String
)
