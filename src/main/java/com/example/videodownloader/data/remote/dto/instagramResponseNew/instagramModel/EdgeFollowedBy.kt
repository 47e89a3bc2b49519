/*
 * Carries only a followed-by count, with no list of edges.
 */
package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeFollowedBy(
    val count: Int
)
