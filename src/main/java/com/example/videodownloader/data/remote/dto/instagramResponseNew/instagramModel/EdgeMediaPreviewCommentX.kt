/*
 * Carries a preview comment count alone, unlike EdgeMediaPreviewComment, which also has edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewCommentX(
    val count: Int
)
