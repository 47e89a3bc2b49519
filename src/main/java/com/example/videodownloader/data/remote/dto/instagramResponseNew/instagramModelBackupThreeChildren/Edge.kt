/*
 * Wraps one Node, so a list of edges yields nodes.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
