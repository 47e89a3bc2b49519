package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

/**
 * count is stored apart from edges, and nothing here ties it to edges.size.
 */
@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<Edge>,
    val page_info: PageInfoX
)
