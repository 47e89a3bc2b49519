/*
 * Video metadata inside the response; fields are non-null, yet GetAllVideoApi still reads each
 * through safe calls.
 */
package com.example.videodownloader.domain.dto.allVideoApi

import androidx.annotation.Keep

@Keep
data class VideoInfo(
    val cookies: String,
    val description: String,
    val details: Details,
    val duration: Double,
    val extractor: String,
    val http_headers: HttpHeaders,
    val post_link: String,
    val thumbnail: String,
    val title: String,
    val video_links: List<VideoLink>
)
