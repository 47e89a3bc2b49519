/*
 * Holds a list of Edge wrappers; each child is reached through node.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class EdgeSidecarToChildren(
    val edges: List<Edge>
)
