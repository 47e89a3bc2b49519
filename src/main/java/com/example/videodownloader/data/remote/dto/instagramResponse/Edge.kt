/*
 * Wraps one Node, whose type comes from the instagramResponseNew model package.
 */
package com.example.videodownloader.data.remote.dto.instagramResponse

import androidx.annotation.Keep
import com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel.Node

@Keep
data class Edge(
    val node: Node
)
