/*
 * Wraps only a list of EdgeXXXX entries, and @Keep keeps it intact under code shrinking.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeSidecarToChildren(
    val edges: List<EdgeXXXX>
)
