/*
 * Holds only a count, without the edges list that EdgeMediaPreviewComment carries.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewCommentX(
    val count: Int
)
