/*
 * Wraps one NodeXX, and EdgeRelatedProfiles lists these as its edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val node: NodeXX
)
