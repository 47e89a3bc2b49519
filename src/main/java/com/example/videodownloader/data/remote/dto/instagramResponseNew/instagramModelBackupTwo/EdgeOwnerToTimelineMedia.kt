/*
 * Holds a media count, paging info and edges; its edges use the instagramModel package's EdgeXXX,
 * not this package's.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.EdgeXXX

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<EdgeXXX>,
    val page_info: PageInfoX
)
