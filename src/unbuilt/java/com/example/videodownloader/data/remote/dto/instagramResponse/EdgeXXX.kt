package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

/**
 * Wraps a NodeXXX and is the element type of EdgeOwnerToTimelineMedia.edges.
 */
@Keep
data class EdgeXXX(
    val node: NodeXXX
)
