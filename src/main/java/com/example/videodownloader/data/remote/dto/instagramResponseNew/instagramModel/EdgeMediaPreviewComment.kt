/*
 * Pairs a comment count with a list of Edge wrappers around nodes.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewComment(
    val count: Int,
    val edges: List<Edge>
)
