/*
 * Holds a count plus an edges list typed as Any, so its elements stay untyped.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewLike(
    val count: Int,
    val edges: List<Any>
)
