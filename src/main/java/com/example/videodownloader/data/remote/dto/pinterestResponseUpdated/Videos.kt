/*
 * Pairs a nullable id with a nullable VideoList, kept under code shrinking.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

import androidx.annotation.Keep

@Keep
data class Videos(
    val id: String?,
    val video_list: VideoList?
)
