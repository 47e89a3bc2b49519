/*
 * Carries a preview like count alone, without EdgeMediaPreviewLike's list of edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLikeX(
    val count: Int
)
