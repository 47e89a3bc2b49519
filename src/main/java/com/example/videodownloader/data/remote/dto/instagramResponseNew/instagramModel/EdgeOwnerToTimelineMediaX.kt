/*
 * Holds only a count and, unlike EdgeOwnerToTimelineMedia, carries no edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMediaX(
    val count: Int
)
