/*
 * Pairs a count with an EdgeXXX list; nothing ties count to edges.size.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<EdgeXXX>
)
