/*
 * Pairs a like count with a list of untyped edge values.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLike(
    val count: Int,
    val edges: List<Any>
)
