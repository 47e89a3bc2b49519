/*
 * Wraps one NodeX, and EdgeMediaToParentComment keeps a list of these as its edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
