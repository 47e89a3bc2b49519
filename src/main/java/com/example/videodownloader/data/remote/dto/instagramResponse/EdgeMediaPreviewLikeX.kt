/*
 * Holds only a count, without the untyped edges list of EdgeMediaPreviewLike.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLikeX(
    val count: Int
)
