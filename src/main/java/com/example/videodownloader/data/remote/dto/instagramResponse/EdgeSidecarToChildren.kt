/*
 * Wraps a list of EdgeXXXX entries, a type imported from the instagramResponseNew model package.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.EdgeXXXX

@Keep
data class EdgeSidecarToChildren(
    val edges: List<EdgeXXXX>
)
