/*
 * Wraps a single list of EdgeXX entries, with no count or paging data.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep

@Keep
data class EdgeRelatedProfiles(
    val edges: List<EdgeXX>
)
