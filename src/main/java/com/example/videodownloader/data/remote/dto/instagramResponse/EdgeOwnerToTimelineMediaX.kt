/*
 * Carries only a count, with no edge list, unlike EdgeOwnerToTimelineMedia.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMediaX(
    val count: Int
)
