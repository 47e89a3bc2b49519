/*
 * Holds only an untyped List<Any> of edges, and @Keep keeps it intact under code shrinking.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<Any>
)
