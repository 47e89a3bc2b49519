/*
 * Wraps a list of EdgeXXX edges, using this package's own EdgeXXX.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeSidecarToChildren(
    val edges: List<EdgeXXX>
)
